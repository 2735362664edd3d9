/*
 * Maps one Samsung Health blood glucose cursor row onto a GlucoseRecord, either a new one or the
 * record passed in. Each column is read through the inherited getDecimal, getDate and getInt
 * helpers. Only columns that yield a value write anything, so fields already on a reused record
 * are kept. The reading is stored in mmol/L and the meal time as formatted text. The meal,
 * measurement and sample codes are turned into fixed names in the extras map.
 */
package com.belnovel.mobile.shealth;

import android.database.Cursor;

import com.belnovel.mobile.vitals.GlucoseRecord;
import com.belnovel.mobile.vitals.GlucoseUnit;
import com.belnovel.mobile.vitals.VitalRecord;
import com.belnovel.mobile.vitals.DateFormats;


import java.math.BigDecimal;
import java.text.DateFormat;
import java.util.Date;

final class BloodGlucoseMapper extends AbstractSHealthReader {

  /**
   * Interfaces with the passed in cursor to parse the presented information into a
   * {@link com.belnovel.mobile.vitals.VitalRecord} of the appropriate type.
   *
   * @param c      the cursor which presents data parsed by the class
   * @param record the previous copy of the record. Implementers should parse the data of this record
   *               in addition to their own data to allow a non-destructive update.
   * @return Either a new {@link GlucoseRecord} which represents the data from the mapper, or
   *         the passed in record with the data from this mapper added to it.
   */
  @Override
  public VitalRecord mapRecord(Cursor c, VitalRecord record) {

    final GlucoseRecord result;
    if (record == null) {
      result = new GlucoseRecord();
    } else {
      // A non-null record must already be a GlucoseRecord; any other VitalRecord type throws
      // ClassCastException here.
      result = (GlucoseRecord) record;
    }

    // Blood Glucose
    final BigDecimal glucose = getDecimal(c, "glucose");
    if (glucose != null) {
      // The value is always tagged as mmol/L because no unit column is read, so a reading of 5.5
      // is stored as 5.5 mmol/L.
      result.setBloodGlucose(glucose, GlucoseUnit.MMOLL);
      LOG.log("Samsung Health Glucose found! " + glucose);
    }

    // This formatter sets the text form of the meal time stored below, and it is only used when
    // meal_time has a value.
    final DateFormat formatter = DateFormats.getDateFormat();

    final Date mealTime = getDate(c, "meal_time");
    if (mealTime != null) {
      result.getExtras().put("meal_time", formatter.format(mealTime));
    }

    final int mealType = getInt(c, "meal_type");
    String mealTypeValue = null;
    // Each listed code sets both a meal context and a name; for example, 80004 sets AFTER and
    // stores MEAL_TYPE_AFTER_BREAKFAST. 80012 stores a name but leaves the meal context as it was,
    // and an unlisted code changes neither.
    switch (mealType){
      case 80001:
        result.setMealContext(GlucoseRecord.MealContext.FASTING);
        mealTypeValue = "MEAL_TYPE_FASTING";
        break;
      case 80002:
        result.setMealContext(GlucoseRecord.MealContext.AFTER);
        mealTypeValue = "MEAL_TYPE_AFTER_MEAL";
        break;
      case 80003:
        result.setMealContext(GlucoseRecord.MealContext.BEFORE);
        mealTypeValue = "MEAL_TYPE_BEFORE_BREAKFAST";
        break;
      case 80004:
        result.setMealContext(GlucoseRecord.MealContext.AFTER);
        mealTypeValue = "MEAL_TYPE_AFTER_BREAKFAST";
        break;
      case 80005:
        result.setMealContext(GlucoseRecord.MealContext.BEFORE);
        mealTypeValue = "MEAL_TYPE_BEFORE_LUNCH";
        break;
      case 80006:
        result.setMealContext(GlucoseRecord.MealContext.AFTER);
        mealTypeValue = "MEAL_TYPE_AFTER_LUNCH";
        break;
      case 80007:
        result.setMealContext(GlucoseRecord.MealContext.BEFORE);
        mealTypeValue = "MEAL_TYPE_BEFORE_DINNER";
        break;
      case 80008:
        result.setMealContext(GlucoseRecord.MealContext.AFTER);
        mealTypeValue = "MEAL_TYPE_AFTER_DINNER";
        break;
      case 80010:
        result.setMealContext(GlucoseRecord.MealContext.AFTER);
        mealTypeValue = "MEAL_TYPE_AFTER_SNACK";
        break;
      case 80011:
        result.setMealContext(GlucoseRecord.MealContext.BEFORE);
        mealTypeValue = "MEAL_TYPE_BEFORE_MEAL";
        break;
      case 80012:
        mealTypeValue = "MEAL_TYPE_GENERAL";
        break;
    }

    if (mealTypeValue != null) {
      result.getExtras().put("meal_type", mealTypeValue);
      LOG.log("Samsung Health Meal Type found! " + mealTypeValue);
    }

    final int measurementType = getInt(c, "measurement_type");
    String measurementTypeValue = null;
    // A value of -1 is stored as MEASUREMENT_TYPE_NOT_DEFINED. An unlisted code such as 90004
    // leaves the value null, so no measurement_type key is written.
    if (measurementType != -1) {
      switch (measurementType) {
        case 90001:
          measurementTypeValue = "MEASUREMENT_TYPE_WHOLE_BLOOD";
          break;
        case 90002:
          measurementTypeValue = "MEASUREMENT_TYPE_PLASMA";
          break;
        case 90003:
          measurementTypeValue = "MEASUREMENT_TYPE_SERUM";
          break;
      }
    } else {
      measurementTypeValue = "MEASUREMENT_TYPE_NOT_DEFINED";
    }

    if ( measurementTypeValue != null ) {
      result.getExtras().put("measurement_type", measurementTypeValue);
      LOG.log("Samsung Health Measurement Type found! " + measurementTypeValue);
    }

    final int sampleType = getInt(c, "sample_source_type");
    String sampleTypeValue = null;
    // This follows the measurement type scheme: -1 becomes SAMPLE_SOURCE_TYPE_NOT_DEFINED, 90001
    // and 90002 map to venous and capillary, and other codes write nothing. Both switches use
    // 90001 and 90002, so only the column decides which meaning applies.
    if ( sampleType != -1 ) {
      switch (sampleType) {
        case 90001:
          sampleTypeValue = "SAMPLE_SOURCE_TYPE_VENOUS";
          break;
        case 90002:
          sampleTypeValue = "SAMPLE_SOURCE_TYPE_CAPILLARY";
          break;
      }
    } else {
      sampleTypeValue = "SAMPLE_SOURCE_TYPE_NOT_DEFINED";
    }

    if ( sampleTypeValue != null ) {
      result.getExtras().put("sample_source_type", sampleTypeValue);
      LOG.log("Samsung Health Sample Source Type found! " + sampleTypeValue);
    }

    return result;
  }
}
