/*
 * Sleep record storing five BigDecimal statistics, with setters only and a nested SleepStage enum
 * of four stages. None of the setters check units or ranges, so callers decide what the numbers
 * measure.
 */
package com.belnovel.mobile.vitals;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.math.BigDecimal;

/**
 * Holds the durations of a night in the value slots. The constructor fixes the type to Sleep.
 */
public class SleepRecord extends VitalRecord implements Serializable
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
	@SerializedName("minimum")
	private BigDecimal minimum;
	@Expose
	@SerializedName("maximum")
	private BigDecimal maximum;

	public enum SleepStage
	{
		AWAKE,
		DEEP,
		LIGHT,
		REM
	}

	public SleepRecord()
	{
		setType(RecordType.Sleep);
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

	public void setMinimum(BigDecimal minimum) {
		this.minimum = minimum;
	}

	public void setMaximum(BigDecimal maximum) {
		this.maximum = maximum;
	}

}
