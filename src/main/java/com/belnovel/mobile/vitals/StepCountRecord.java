package com.belnovel.mobile.vitals;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.math.BigDecimal;

/**
 * A day's steps (type Routine): upserted by activity id, so each day is one record on the server.
 */
public class StepCountRecord extends VitalRecord {
	@Expose
	@SerializedName("steps")
	private BigDecimal steps;
	@Expose
	@SerializedName("calories")
	private BigDecimal calories;
	@Expose
	@SerializedName("distance")
	private BigDecimal distance;

	public StepCountRecord() {
		setType(RecordType.Routine);
	}

	public void setSteps(BigDecimal steps) {
		this.steps = steps;
	}

	public void setCalories(BigDecimal calories) {
		this.calories = calories;
	}

	public void setDistance(BigDecimal distance) {
		this.distance = distance;
	}
}
