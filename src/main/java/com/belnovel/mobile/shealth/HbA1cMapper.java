package com.belnovel.mobile.shealth;

import android.database.Cursor;

import com.belnovel.mobile.vitals.GlucoseRecord;
import com.belnovel.mobile.vitals.VitalRecord;

import java.math.BigDecimal;

final class HbA1cMapper extends AbstractSHealthReader {

  /**
   * Interfaces with the passed in cursor to parse the presented information into a
   * {@link com.belnovel.mobile.vitals.VitalRecord} of the appropriate type.
   *
   * @param cursor the cursor which presents data parsed by the class
   * @param record the previous copy of the record. Implementers should parse the data of this record
   *               in addition to their own data to allow a non-destructive update.
   * @return Either a new {@link GlucoseRecord} which represents the data from the mapper, or
   * the passed in record with the data from this mapper added to it.
   */
  @Override
  public VitalRecord mapRecord(Cursor cursor, VitalRecord record) {

    final GlucoseRecord result;
    if ( record == null ) {
      result = new GlucoseRecord();
    } else {
      // Any record type other than GlucoseRecord throws ClassCastException here, so callers must
      // pair this mapper with glucose records.
      result = (GlucoseRecord) record;
    }

    // A1C
    BigDecimal hbA1c = getDecimal(cursor, "hba1c");
    if (hbA1c != null) {
      // HbA1c goes into the lower-limit slot. A missing column leaves any earlier value on a
      // reused record untouched.
      result.setLowerLimit(hbA1c);
      LOG.log("Samsung Health HbA1c found! " + hbA1c);
    }

    return result;
  }
}
