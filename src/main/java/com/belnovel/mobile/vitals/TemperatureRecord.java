/*
 * Temperature reading kept under the Biometrics type, alongside limits, average and reference
 * values. setTemperatureInUnit converts to Celsius through TemperatureUnit, while setTemperature
 * stores its argument with no conversion, so whatever unit the caller used is kept as it is.
 */
package com.belnovel.mobile.vitals;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.math.BigDecimal;

public class TemperatureRecord extends VitalRecord implements Serializable
{
	@Expose
	@SerializedName("lower_limit")
	private BigDecimal lowerLimit;
	@Expose
	@SerializedName("upper_limit")
	private BigDecimal upperLimit;
	@Expose
	@SerializedName("average")
	private BigDecimal average;
	@Expose
	@SerializedName("reference")
	private BigDecimal reference;
	
	@Expose
	@SerializedName("temperature")
	private BigDecimal temperature;

	public TemperatureRecord()
	{
		setType(RecordType.Biometrics);
	}

	public void setLowerLimit(BigDecimal lowerLimit) {
		this.lowerLimit = lowerLimit;
	}

	public void setUpperLimit(BigDecimal higherLimit) {
		this.upperLimit = higherLimit;
	}

	public void setAverage(BigDecimal average) {
		this.average = average;
	}

    public void setTemperature(BigDecimal temperature) {
		this.temperature = temperature;
	}

	public void setTemperatureInUnit(BigDecimal temperature, TemperatureUnit unit)
	{
		// 98.6 °F becomes 66.6 × 0.5555555556 = 37.00000000296 °C; a null unit throws
		// NullPointerException, and a null reading stores null.
		this.temperature = unit.convert(temperature, TemperatureUnit.Celsius);
	}

	public BigDecimal getTemperature() {
		return temperature;
	}

	public void setReference(BigDecimal reference) {
		this.reference = reference;
	}
}
