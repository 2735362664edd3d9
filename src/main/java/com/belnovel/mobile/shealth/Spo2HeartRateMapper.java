package com.belnovel.mobile.shealth;

import android.database.Cursor;

import com.belnovel.mobile.vitals.TemperatureRecord;
import com.belnovel.mobile.vitals.VitalRecord;

import java.math.BigDecimal;

final class Spo2HeartRateMapper extends AbstractSHealthReader {

  /**
   * Interfaces with the passed in cursor to parse the presented information into a
   * {@link com.belnovel.mobile.vitals.VitalRecord} of the appropriate type.
   *
   * @param cursor the cursor which presents data parsed by the class
   * @param record the previous copy of the record. Implementers should parse the data of this record
   *               in addition to their own data to allow a non-destructive update.
   * @return Either a new {@link TemperatureRecord} which represents the data from the mapper, or
   *         the passed in record with the data from this mapper added to it.
   */
  @Override
  public VitalRecord mapRecord(Cursor cursor, VitalRecord record) {

    final TemperatureRecord result;
    if (record == null) {
      result = new TemperatureRecord();
    } else {
      // Only TemperatureRecord instances may be passed in; any other record type throws
      // ClassCastException.
      result = (TemperatureRecord) record;
    }

    // SPO2
    final BigDecimal spo2 = getDecimal(cursor, "spo2");
    if (spo2 != null) {
      // SpO2 fills the upper limit and heart rate the lower limit, so both fit on one record
      // without overwriting each other.
      result.setUpperLimit(spo2);
      LOG.log("Samsung Health SPo2 found! " + spo2);
    }

    // Heart Rate
    final BigDecimal heartRate = getDecimal(cursor, "heart_rate");
    if (heartRate != null) {
      result.setLowerLimit(heartRate);
      LOG.log("Samsung Health Heart Rate found!" + heartRate);
    }

    return result;
  }
}
