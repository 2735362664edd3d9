package com.belnovel.mobile.vitals;

import java.io.Serializable;
import java.math.BigDecimal;

/**
 * Holds no reading fields of its own. The constructor fixes the type to Sleep.
 */
public class SleepRecord extends VitalRecord implements Serializable
{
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
	}

	public void setUpperLimit(BigDecimal higherLimit) {
	}

	public void setAverage(BigDecimal average) {
	}

	public void setMinimum(BigDecimal minimum) {
	}

	public void setMaximum(BigDecimal maximum) {
	}

}
