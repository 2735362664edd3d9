package com.belnovel.mobile.shealth;

import android.database.Cursor;

import com.belnovel.mobile.vitals.StepCountRecord;
import com.belnovel.mobile.vitals.VitalRecord;

import java.math.BigDecimal;

final class StepCountMapper extends AbstractSHealthReader {

  /**
   * Interfaces with the passed in cursor to parse the presented information into a
   * {@link com.belnovel.mobile.vitals.VitalRecord} of the appropriate type.
   *
   * @param c the cursor which presents data parsed by the class
   * @param record the previous copy of the record. Implementers should parse the data of this record
   *               in addition to their own data to allow a non-destructive update.
   * @return Either a new {@link StepCountRecord} which represents the data from the mapper, or
   *         the passed in record with the data from this mapper added to it.
   */
  @Override
  public VitalRecord mapRecord(Cursor c, VitalRecord record) {

    final StepCountRecord result;
    if (record == null) {
      result = new StepCountRecord();
    } else {
      // Any record type other than StepCountRecord throws ClassCastException.
      result = (StepCountRecord) record;
    }

    final int count = getInt(c, "count");
    // The step count is set without a presence check, unlike the optional fields below, and
    // overwrites any earlier value.
    result.setSteps(new BigDecimal(count));

    LOG.log("Samsung Health Step Count found! " + count);

    BigDecimal calories = getDecimal(c, "calorie");
    if (calories != null) {
      result.setCalories(calories);
      LOG.log("Samsung Health Calories found! " + calories);
    }

    BigDecimal distance = getDecimal(c, "distance");
    if (distance != null) {
      result.setDistance(distance);
      LOG.log("Samsung Health Distance found! " + distance);
    }

    BigDecimal speed = getDecimal(c, "speed");
    if (speed != null) {
      // Speed has no dedicated setter, so it is carried as its decimal string in the extras.
      result.getExtras().put("speed", speed.toString());
      LOG.log("Samsung Health Speed found! " + speed);
    }

    return result;
  }
}
