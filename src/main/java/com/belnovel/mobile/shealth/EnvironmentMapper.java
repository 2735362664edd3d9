/*
 * Stores the UV index, altitude and accuracy columns of a cursor row as text in the extras map of
 * a TemperatureRecord, new or passed in; no typed fields are set.
 */
package com.belnovel.mobile.shealth;

import android.database.Cursor;

import com.belnovel.mobile.vitals.TemperatureRecord;
import com.belnovel.mobile.vitals.VitalRecord;

import java.math.BigDecimal;

final class EnvironmentMapper extends AbstractSHealthReader {

  @Override
  public VitalRecord mapRecord(Cursor c, VitalRecord record) {

    final VitalRecord result;
    if (record == null) {
      result = new TemperatureRecord();
    } else {
      // The passed record must be a TemperatureRecord or the cast throws ClassCastException, even
      // though result is only used as a VitalRecord.
      result = (TemperatureRecord) record;
    }

    // UV Index
    BigDecimal uv_index = getDecimal(c, "uv_index");
    if (uv_index != null) {
      result.getExtras().put("uv_index", uv_index.toString());
      LOG.log("Samsung Health UV Index found! " + uv_index);
    }

    // Altitude
    BigDecimal altitude = getDecimal(c, "altitude");
    if (altitude != null) {
      result.getExtras().put("altitude", altitude.toString());
      LOG.log("Samsung Health Altitude found! " + altitude);
    }

    // Accuracy
    BigDecimal accuracy = getDecimal(c, "accuracy");
    if (accuracy != null) {
      result.getExtras().put("accuracy", accuracy.toString());
      LOG.log("Samsung Health Accuracy found! " + accuracy);
    }

    return result;
  }
}
