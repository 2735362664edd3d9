/*
 * Fitness entry that adds a lower limit, average, reference value, date and second label to the
 * shared VitalRecord fields, each written to JSON under its @SerializedName key. Setters store
 * values unchanged, and there are no getters.
 */
package com.belnovel.mobile.vitals;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.math.BigDecimal;
import java.util.Date;

public class FitnessRecord extends VitalRecord
{
	@Expose
	@SerializedName("lower_limit")
	private BigDecimal lowerLimit;
	@Expose
	@SerializedName("average")
	private BigDecimal average;
	@Expose
	@SerializedName("reference")
	private BigDecimal reference;
	@Expose
	@SerializedName("date")
	private Date date;
	@Expose
	@SerializedName("label2")
	private String label2;

	public FitnessRecord()
	{
		// Runs after VitalRecord's constructor, so the timestamp, device extras and activity id
		// already exist when the type is set.
		setType(RecordType.Fitness);
	}

	public void setLowerLimit(BigDecimal lowerLimit) {
		this.lowerLimit = lowerLimit;
	}

	public void setDate(Date date) {
		this.date = date;
	}

	public void setLabel2(String label){
		this.label2 = label;
	}

	public void setAverage(BigDecimal average) {
		this.average = average;
	}

	public void setReference(BigDecimal reference) {
		this.reference = reference;
	}

}
