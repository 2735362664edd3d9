package com.belnovel.mobile.shealth;

import android.database.Cursor;

import com.belnovel.mobile.vitals.TemperatureRecord;
import com.belnovel.mobile.vitals.VitalRecord;

import java.math.BigDecimal;

final class BloodPressureMapper extends AbstractSHealthReader {

  /**
   * Interfaces with the passed in cursor to parse the presented information into a
   * {@link com.belnovel.mobile.vitals.VitalRecord} of the appropriate type.
   *
   * @param c the cursor which presents data parsed by the class
   * @param record the previous copy of the record. Implementers should parse the data of this record
   *               in addition to their own data to allow a non-destructive update.
   * @return Either a new {@link TemperatureRecord} which represents the data from the mapper, or
   *         the passed in record with the data from this mapper added to it.
   */
  @Override
  public VitalRecord mapRecord(Cursor c, VitalRecord record) {

    final TemperatureRecord result;
    if (record == null) {
      result = new TemperatureRecord();
    } else {
      // Any record type other than TemperatureRecord throws ClassCastException.
      result = (TemperatureRecord) record;
    }

    // Systolic
    final BigDecimal systolic = getDecimal(c, "systolic");
    if (systolic != null) {
      // Systolic fills the average slot, diastolic the reference slot and pulse the lower limit.
      // Mean has no slot and goes into extras as a string.
      result.setAverage(systolic);
      LOG.log("Samsung Health Systolic found! " + systolic);
    }

    // Diastolic
    final BigDecimal diastolic = getDecimal(c, "diastolic");
    if (diastolic != null) {
      result.setReference(diastolic);
      LOG.log("Samsung Health Diastolic found! " + diastolic);
    }

    // Mean
    final BigDecimal mean = getDecimal(c, "mean");
    if (mean != null) {
      result.getExtras().put("mean", mean.toString());
      LOG.log("Samsung Health Mean found! " + mean);
    }

    // Pulse
    final int pulse = getInt(c, "pulse");
    // Negative pulse values are treated as absent; zero is stored.
    if (pulse > -1) {
      result.setLowerLimit(new BigDecimal(pulse));
      LOG.log("Samsung Health Pulse found! " + pulse);
    }

    return result;
  }
}
