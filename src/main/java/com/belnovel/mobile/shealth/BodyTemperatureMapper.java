/*
 * Copies the temperature column of a Samsung Health cursor row into a new or passed-in
 * TemperatureRecord.
 */
package com.belnovel.mobile.shealth;

import android.database.Cursor;

import com.belnovel.mobile.vitals.TemperatureRecord;
import com.belnovel.mobile.vitals.VitalRecord;

import java.math.BigDecimal;

final class BodyTemperatureMapper extends AbstractSHealthReader {

  @Override
  public VitalRecord mapRecord(Cursor c, VitalRecord record) {

    final TemperatureRecord result;
    if (record == null) {
      result = new TemperatureRecord();
    } else {
      result = (TemperatureRecord) record;
    }

    // Temperature
    final BigDecimal temperature = getDecimal(c, "temperature");
    // With no temperature value the record is returned unchanged, keeping any temperature set
    // earlier.
    if (temperature != null) {
      result.setTemperature(temperature);
      LOG.log("Samsung Health Temperature found! " + temperature);
    }

    return result;
  }
}
