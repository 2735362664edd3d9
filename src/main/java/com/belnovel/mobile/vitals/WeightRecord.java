/*
 * Weight record that stores the weight in kilograms, converting from pounds or stones through
 * WeightUnit, alongside lower limit and reference values under the Weight type.
 */
package com.belnovel.mobile.vitals;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.math.BigDecimal;

public class WeightRecord extends VitalRecord implements Serializable
{
	@Expose
	@SerializedName("lower_limit")
	private BigDecimal lowerLimit;
	@Expose
	@SerializedName("reference")
	private BigDecimal reference;
	
	@Expose
	@SerializedName("weight")
	private BigDecimal weight;
	
	public WeightRecord()
	{
		setType(RecordType.Weight);
	}

	public void setLowerLimit(BigDecimal lowerLimit) {
		this.lowerLimit = lowerLimit;
	}

	public void setWeightInUnit(BigDecimal weightInUnit, WeightUnit unit) {
		// 150 lb gives 150 × 0.45359237 = 68.0388555 kg; a null unit throws.
		this.weight = unit.convert(weightInUnit, WeightUnit.Kilograms);
	}

	public BigDecimal getWeight() {
		return weight;
	}

	public void setReference(BigDecimal reference) {
		this.reference = reference;
	}

}
