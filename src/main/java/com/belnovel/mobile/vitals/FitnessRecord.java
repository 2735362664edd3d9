package com.belnovel.mobile.vitals;

import java.math.BigDecimal;
import java.util.Date;

/**
 * Serializable through VitalRecord. The constructor fixes the type to Fitness.
 */
public class FitnessRecord extends VitalRecord
{

	public FitnessRecord()
	{
		setType(RecordType.Fitness);
	}

	public void setLowerLimit(BigDecimal lowerLimit) {
	}

	public void setDate(Date date) {
	}

	public void setLabel2(String label){
	}

	public void setAverage(BigDecimal average) {
	}

	public void setReference(BigDecimal reference) {
	}

}
