/*
 * Turns a Samsung Health exercise session row into a FitnessRecord, or returns null when the row
 * has no usable time span. The end and start times are checked before any record is created or
 * touched, and the start time becomes the record date. Calories, distance and duration fill the
 * average, reference and lower-limit fields, and the exercise type becomes the second label. Every
 * other metric that is present is stored as text in the extras map.
 */
package com.belnovel.mobile.shealth;

import android.database.Cursor;

import com.belnovel.mobile.vitals.FitnessRecord;
import com.belnovel.mobile.vitals.VitalRecord;

import java.math.BigDecimal;
import java.util.Date;

final class ExerciseSessionMapper extends AbstractSHealthReader {

  /**
   * Interfaces with the passed in cursor to parse the presented information into a
   * {@link com.belnovel.mobile.vitals.VitalRecord} of the appropriate type.
   *
   * @param c the cursor which presents data parsed by the class
   * @param record the previous copy of the record. Implementers should parse the data of this record
   *               in addition to their own data to allow a non-destructive update.
   * @return Either a new {@link VitalRecord} which represents the data from the mapper, or
   *         the passed in record with the data from this mapper added to it, or {@code null}
   *         if the session has no end time or no start time distinct from it.
   */
  @Override
  public VitalRecord mapRecord(Cursor c, VitalRecord record) {

    Date endTime = getDate(c, "end_time");
    if (endTime == null) {
      // Returning null also drops any record passed in, so a caller that reuses records gets null
      // rather than its input when end_time is missing.
      return null;
    } else {
      LOG.log("Samsung Health End Time found! " + endTime.toString());
    }

    final Date startTime = getDate(c, "start_time");
    // A zero-length session, with start equal to end, is rejected the same way as a missing start.
    if (startTime == null || startTime.equals(endTime)) {
      return null;
    }

    LOG.log("Samsung Health Start Time found! " + startTime.toString());

    final FitnessRecord result;
    if (record == null) {
      result = new FitnessRecord();
    } else {
      // This is reached only after both time checks pass; a non-null record that is not a
      // FitnessRecord throws ClassCastException here.
      result = (FitnessRecord) record;
    }
    // The record date comes from the start time, and the end time is used only for the checks
    // above.
    result.setDate(startTime);

    final BigDecimal altitudeGain = getDecimal(c, "altitude_gain");
    if (altitudeGain != null) {
      // Extras hold BigDecimal.toString() text, which keeps the scale (2.50 stays 2.50) and can
      // use exponent form for some values, such as 1E+3.
      result.getExtras().put("altitude_gain", altitudeGain.toString());
      LOG.log("Samsung Altitude Gain found! " + altitudeGain);
    }

    final BigDecimal altitudeLoss = getDecimal(c, "altitude_loss");
    if (altitudeLoss != null) {
      result.getExtras().put("altitude_loss", altitudeLoss.toString());
      LOG.log("Samsung Altitude Loss found! " + altitudeLoss);
    }

    final BigDecimal calories = getDecimal(c, "calorie");
    if (calories != null) {
      result.setAverage(calories);
      LOG.log("Samsung Calorie found! " + calories);
    }

    final int count = getInt(c, "count");
    // Only counts of zero or more are stored, so a count of 0 is kept while -1 writes no key.
    if (count > -1) {
      result.getExtras().put("count", ("" + count));
      LOG.log("Samsung Count found! " + count);
    }

    final int count_type = getInt(c, "count_type");
    String count_type_value = null;
    // Only the three listed codes store a count type; for example, 30002 stores COUNT_TYPE_STROKE,
    // and any other code leaves count_type unset.
    switch (count_type) {
      case 30001:
        count_type_value = "COUNT_TYPE_STRIDE";
        break;
      case 30002:
        count_type_value = "COUNT_TYPE_STROKE";
        break;
      case 30003:
        count_type_value = "COUNT_TYPE_SWING";
        break;
    }

    if (count_type_value != null) {
      result.getExtras().put("count_type", count_type_value);
      LOG.log("Samsung Health Count Type found! " + count_type_value);
    }

    final BigDecimal decline_distance = getDecimal(c, "decline_distance");
    if (decline_distance != null) {
      result.getExtras().put("decline_distance", decline_distance.toString());
      LOG.log("Samsung Health Decline Distance found! " + decline_distance);
    }

    final BigDecimal distance = getDecimal(c, "distance");
    if (distance != null) {
      result.setReference(distance);
      LOG.log("Samsung Health Distance found! " + distance);
    }

    // Duration is stored in milliseconds; the record takes seconds
    final BigDecimal duration = getDecimal(c, "duration");
    if (duration != null) {
      // movePointLeft(3) divides by 1000 without rounding, so 3723500 becomes 3723.500.
      result.setLowerLimit(duration.movePointLeft(3));
      LOG.log("Samsung Health Duration found! " + duration);
    }

    final int exercise_type = getInt(c, "exercise_type");
    // type.label and the CUSTOM_TYPE constant used below come from ActivityType2.
    ActivityType2 type = ActivityType2.fromCode(exercise_type);
    final String exercise_custom_type = getString(c, "exercise_custom_type");

    String message;
    // A non-null exercise_custom_type wins over the numeric code. Otherwise the code is used only
    // when fromCode returns a type other than CUSTOM_TYPE. A null or CUSTOM_TYPE result sets no
    // label and only logs the raw code.
    if (exercise_custom_type != null) {
      result.setLabel2(exercise_custom_type);
      message = "Samsung Health Custom Exercise Type found! " + exercise_custom_type;
    } else if (type != null && type != ActivityType2.CUSTOM_TYPE) {
      result.setLabel2(type.label);
      message = "Samsung Health Exercise type found! Mapping: " + exercise_type + " to: " + type.label;
    } else {
      message = "Unable to parse exercise type: " + exercise_type;
    }

    LOG.log(message);

    final BigDecimal incline_distance = getDecimal(c, "incline_distance");
    if (incline_distance != null) {
      result.getExtras().put("incline_distance", incline_distance.toString());
      LOG.log("Samsung Health Incline Distance found! " + incline_distance);
    }

    final BigDecimal max_altitude = getDecimal(c, "max_altitude");
    if (max_altitude != null) {
      result.getExtras().put("max_altitude", max_altitude.toString());
      LOG.log("Samsung Health Max Altitude found! " + max_altitude);
    }

    final BigDecimal max_cadence = getDecimal(c, "max_cadence");
    if (max_cadence != null) {
      result.getExtras().put("max_cadence", max_cadence.toString());
      LOG.log("Samsung Health Max Cadence found! " + max_cadence);
    }

    final BigDecimal max_caloricburn_rate = getDecimal(c, "max_caloricburn_rate");
    if (max_caloricburn_rate != null) {
      // The column max_caloricburn_rate is stored under the key max_caloric_burn_rate, and
      // mean_caloricburn_rate below is renamed the same way. Readers of the extras must use the
      // underscored keys.
      result.getExtras().put("max_caloric_burn_rate", max_caloricburn_rate.toString());
      LOG.log("Samsung Health Max Caloric Burn Rate found! " + max_caloricburn_rate);
    }

    final BigDecimal max_heart_rate = getDecimal(c, "max_heart_rate");
    if (max_heart_rate != null) {
      result.getExtras().put("max_heart_rate", max_heart_rate.toString());
      LOG.log("Samsung Health Max Heart Rate found! " + max_heart_rate);
    }

    final BigDecimal max_power = getDecimal(c, "max_power");
    if (max_power != null) {
      result.getExtras().put("max_power", max_power.toString());
      LOG.log("Samsung Health Max Power found! " + max_power);
    }

    final BigDecimal max_speed = getDecimal(c, "max_speed");
    if (max_speed != null) {
      result.getExtras().put("max_speed", max_speed.toString());
      LOG.log("Samsung Health Max Speed found! " + max_speed);
    }

    final BigDecimal mean_cadence = getDecimal(c, "mean_cadence");
    if (mean_cadence != null) {
      result.getExtras().put("mean_cadence", mean_cadence.toString());
      LOG.log("Samsung Health Mean Cadence found! " + mean_cadence);
    }

    final BigDecimal mean_caloricburn_rate = getDecimal(c, "mean_caloricburn_rate");
    if (mean_caloricburn_rate != null) {
      result.getExtras().put("mean_caloric_burn_rate", mean_caloricburn_rate.toString());
      LOG.log("Samsung Health Mean Caloric Burn Rate found! " + mean_caloricburn_rate);
    }

    final BigDecimal mean_heart_rate = getDecimal(c, "mean_heart_rate");
    if (mean_heart_rate != null) {
      result.getExtras().put("mean_heart_rate", mean_heart_rate.toString());
      LOG.log("Samsung Health Mean Heart Rate found! " + mean_heart_rate);
    }

    final BigDecimal mean_power = getDecimal(c, "mean_power");
    if (mean_power != null) {
      result.getExtras().put("mean_power", mean_power.toString());
      LOG.log("Samsung Health Mean Power found! " + mean_power);
    }

    final BigDecimal mean_rpm = getDecimal(c, "mean_rpm");
    if (mean_rpm != null) {
      result.getExtras().put("mean_rpm", mean_rpm.toString());
      LOG.log("Samsung Health Mean RPM found! " + mean_rpm);
    }

    final BigDecimal mean_speed = getDecimal(c, "mean_speed");
    if (mean_speed != null) {
      result.getExtras().put("mean_speed", mean_speed.toString());
      LOG.log("Samsung Health Mean Speed found! " + mean_speed);
    }

    final BigDecimal min_altitude = getDecimal(c, "min_altitude");
    if (min_altitude != null) {
      result.getExtras().put("min_altitude", min_altitude.toString());
      LOG.log("Samsung Health Min Altitude found! " + min_altitude);
    }

    final BigDecimal min_heart_rate = getDecimal(c, "min_heart_rate");
    if (min_heart_rate != null) {
      result.getExtras().put("min_heart_rate", min_heart_rate.toString());
      LOG.log("Samsung Health Min Heart Rate found! " + min_heart_rate);
    }

    // The record is returned even when none of the optional columns were present, as long as the
    // time checks passed.
    return result;
  }
}
