/*
 * Blood glucose record that stores the reading in mg/dL, converting from the unit passed in. For
 * mmol/L or mol/L input it also keeps an mmol/L copy in the raw_data extra through putRawData. The
 * constructor sets the Diabetes type.
 */
package com.belnovel.mobile.vitals;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.math.BigDecimal;

public class GlucoseRecord extends VitalRecord implements Serializable
{
	@Expose
	@SerializedName("lower_limit")
	private BigDecimal lowerLimit;
	@Expose
	@SerializedName("meal_context")
	private MealContext mealContext;

	public enum MealContext
	{
		/**
		 * Gson writes these lower-case strings, not the constant names, for meal_context.
		 */
		@SerializedName("")
		NONE("None"),
		@SerializedName("before")
		BEFORE("Before Meal"),
		@SerializedName("after")
		AFTER("After Meal"),
		@SerializedName("fasting")
		FASTING("Fasting"),
		@SerializedName("random")
		RANDOM("Random");

		MealContext(String label)
		{
		}
	}
	
	@Expose
	@SerializedName("blood_glucose")
	private BigDecimal bloodGlucose;

	public GlucoseRecord()
	{
		setType(RecordType.Diabetes);
	}

	public void setLowerLimit(BigDecimal lowerLimit) {
		this.lowerLimit = lowerLimit;
	}

	public void setMealContext(MealContext mealContext) {
		this.mealContext = mealContext;
	}

    public BigDecimal getBloodGlucose() {
        return bloodGlucose;
    }

    /**
     * For 5.5 mmol/L the raw entry is "5.5" in mmol/L, and bloodGlucose becomes 5.5 × 18 = 99.0,
     * stripped to 99.
     */
    public void setBloodGlucose(BigDecimal bloodGlucose, GlucoseUnit unit)
    {
        BigDecimal finalValue = bloodGlucose;
        GlucoseUnit finalUnit = unit;

        // mg/dL and kg/L readings are not kept as raw data
        if(unit != GlucoseUnit.MGDL && unit != GlucoseUnit.KGL)
        {
            if(unit == GlucoseUnit.MOLL)
            {
                // mol/L readings are kept raw as mmol/L
                finalUnit = GlucoseUnit.MMOLL;
                // MOLL to MMOLL multiplies by 1000, so 0.0055 mol/L is kept raw as 5.5000.
                finalValue = unit.convert(bloodGlucose, finalUnit);
            }
            putRawData("blood_glucose", finalValue.toString(), finalUnit);
        }
        // A null unit throws here, after putRawData has already stored an entry with a null unit.
        this.bloodGlucose = unit.convert(bloodGlucose, GlucoseUnit.MGDL);
    }
}
