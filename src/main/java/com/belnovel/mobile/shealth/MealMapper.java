package com.belnovel.mobile.shealth;

import android.database.Cursor;

import com.belnovel.mobile.vitals.NutritionRecord;

import com.samsung.android.sdk.healthdata.HealthDataResolver.Filter;
import com.samsung.android.sdk.healthdata.HealthDataResolver.ReadRequest;

import java.math.BigDecimal;

final class MealMapper extends AbstractSHealthReader {

  /**
   * Creates and returns a {@link ReadRequest} that can be used to pull a collection of
   * additional data which is related to this row. It is constructed by using
   * {@link Filter#eq(String, Object)} to turn a value stored in the passed in cursor
   * into a constraint on the related data.
   *
   * @param type   The type of record which is being read.
   * @param cursor The cursor which presents data parsed by the class
   * @return A {@link ReadRequest} object which can be used to read data related to the current
   * row of the cursor, or {@code null} if no other table needs to be read
   * at this time.
   */
  @Override
  public ReadRequest createRecordData(String type, Cursor cursor) {
    Filter filter = null;
    ReadRequest result = null;

    final String meal = getString(cursor, "food_info_id");
    // Without a food_info_id, no related read is built and null is returned.
    if (meal != null) {
      LOG.log("Samsung Health Food Info ID found! " + meal);
      filter = Filter.eq("datauuid", meal);
      result = new ReadRequest.Builder().setDataType("com.samsung.health.food_info").setFilter(filter).build();
    }

    return result;
  }

  /**
   * Interfaces with the passed in cursor to parse the presented information into a
   * {@link com.belnovel.mobile.vitals.VitalRecord} of the appropriate type.
   *
   * @param c the cursor which presents data parsed by the class
   * @param record the previous copy of the record. Implementers should parse the data of this record
   *               in addition to their own data to allow a non-destructive update.
   * @return Either a new {@link NutritionRecord} which represents the data from the mapper, or
   *         the passed in record with the data from this mapper added to it.
   */
  @Override
  public com.belnovel.mobile.vitals.VitalRecord mapRecord(Cursor c, com.belnovel.mobile.vitals.VitalRecord record) {

    final NutritionRecord result;
    if(record == null) {
      result = new NutritionRecord();
    } else {
      result = (NutritionRecord) record;
    }

    // When present, this overwrites earlier calories. FoodNutritionMapper only fills calories when
    // none, or zero of scale 0, are set here.
    final BigDecimal calories = getDecimal(c, "calorie");
    if (calories != null) {
      result.setCalories(calories);
      LOG.log("Samsung Health Calories found! " + calories);
    }

    final int meal_type = getInt(c, "meal_type");
    String meal_type_value = null;
    // Codes 100001 to 100006 map to names; other codes add no meal_type key.
    switch (meal_type) {
      case 100001:
        meal_type_value = "MEAL_TYPE_BREAKFAST";
        break;
      case 100002:
        meal_type_value = "MEAL_TYPE_LUNCH";
        break;
      case 100003:
        meal_type_value = "MEAL_TYPE_DINNER";
        break;
      case 100004:
        meal_type_value = "MEAL_TYPE_MORNING_SNACK";
        break;
      case 100005:
        meal_type_value = "MEAL_TYPE_AFTERNOON_SNACK";
        break;
      case 100006:
        meal_type_value = "MEAL_TYPE_EVENING_SNACK";
        break;
    }

    if (meal_type_value != null) {
      result.getExtras().put("meal_type", meal_type_value);
      LOG.log("Samsung Health Meal Type found! " + meal_type_value);
    }

    final String meal = getString(c, "name");
    if (meal != null) {
      // A name set here is kept by FoodNutritionMapper instead of the food name.
      result.setMeal(meal);
      LOG.log("Samsung Health Meal Name found! " + meal);
    }

    final BigDecimal amount = getDecimal(c, "amount");
    if (amount != null) {
      // FoodNutritionMapper parses this string back as the multiplier for every scaled nutrient,
      // so it must stay parseable by the BigDecimal constructor.
      result.getExtras().put("amount", amount.toString());
      LOG.log("Samsung Health Meal Amount found! " + amount);
    }

    final String unit = getString(c, "unit");
    String unit_value = null;
    // A null unit is switched as empty text, since a switch on a null String throws NullPointerException.
    // Values are matched as exact text: "-1" is NOT_DEFINED, and other unlisted text stores no
    // unit key.
    switch (unit == null ? "" : unit) {
      case "-1":
        unit_value = "UNIT_TYPE_NOT_DEFINED";
        break;
      case "120001":
        unit_value = "UNIT_TYPE_DEFAULT";
        break;
      case "120002":
        unit_value = "UNIT_TYPE_GRAM";
        break;
      case "120003":
        unit_value = "UNIT_TYPE_OUNCE";
        break;
      case "120004":
        unit_value = "UNIT_TYPE_KILOCALORIE";
        break;
    }

    if (unit_value != null) {
      result.getExtras().put("unit", unit_value);
      LOG.log("Samsung Health Unit found! " + unit_value);
    }

    return result;
  }
}
