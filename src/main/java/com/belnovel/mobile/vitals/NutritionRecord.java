/*
 * Nutrition record whose setters store values unchanged, with no unit conversion or range checks;
 * only calories and meal can be read back through getters. Values reach JSON through the
 * @SerializedName key on each field.
 */
package com.belnovel.mobile.vitals;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.math.BigDecimal;

/**
 * Calories, meal and the value slots (limits, average, reference, minimum, maximum) are stored
 * and exposed to JSON. The constructor fixes the type to Nutrition.
 */
public class NutritionRecord extends VitalRecord implements Serializable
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
	@SerializedName("minimum")
	private BigDecimal minimum;
	@Expose
	@SerializedName("maximum")
	private BigDecimal maximum;

	@Expose
	@SerializedName("calories")
	private BigDecimal calories;

	/**
	 * Free-form text; no fixed set of meal names is enforced here.
	 */
	@Expose
	@SerializedName("meal")
	private String meal;

	/**
	 * VitalRecord's constructor runs first, so the timestamp, device extras and random activity id
	 * are in place before the type is set.
	 */
	public NutritionRecord()
	{
		setType(RecordType.Nutrition);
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

    public void setMeal(String meal) {
		this.meal = meal;
	}

    /**
     * Accepts null, which clears a calorie value set earlier.
     */
    public void setCalories(BigDecimal calories) {
        this.calories = calories;
    }

	public BigDecimal getCalories() {
		return calories;
	}

    public String getMeal() {
        return meal;
    }

	public void setReference(BigDecimal reference) {
		this.reference = reference;
	}

	public void setMinimum(BigDecimal minimum) {
		this.minimum = minimum;
	}

	public void setMaximum(BigDecimal maximum) {
		this.maximum = maximum;
	}

}
