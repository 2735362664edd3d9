package com.belnovel.mobile.shealth;

import android.database.Cursor;

import com.belnovel.mobile.vitals.TemperatureRecord;
import com.belnovel.mobile.vitals.VitalRecord;

import java.math.BigDecimal;

final class HeartRateMapper extends AbstractSHealthReader {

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
      // Only TemperatureRecord instances may be passed in; any other record type throws
      // ClassCastException.
      result = (TemperatureRecord) record;
    }

    // Heart Rate
    final BigDecimal heartRate = getDecimal(c, "heart_rate");
    if (heartRate != null) {
      // Heart rate fills the lower-limit slot. If the column is absent, an existing value on a
      // reused record stays.
      result.setLowerLimit(heartRate);
      LOG.log("Samsung Health Heart Rate found! " + heartRate);
    }

    final int beatCount = getInt(c, "heart_beat_count");
    // Negative counts are treated as absent. Zero is kept and stored as the string "0".
    if (beatCount > -1) {
      result.getExtras().put("heart_beat_count", Integer.toString(beatCount));
      LOG.log("Samsung Health Heart Beat Count found! " + beatCount);
    }

    return result;
  }
}
