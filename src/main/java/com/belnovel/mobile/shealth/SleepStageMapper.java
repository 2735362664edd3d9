package com.belnovel.mobile.shealth;

import android.database.Cursor;

import com.belnovel.mobile.vitals.SleepRecord;
import com.belnovel.mobile.vitals.VitalRecord;

final class SleepStageMapper extends AbstractSHealthReader {

  /**
   * Interfaces with the passed in cursor to parse the presented information into a
   * {@link com.belnovel.mobile.vitals.VitalRecord} of the appropriate type.
   *
   * @param c the cursor which presents data parsed by the class
   * @param record the previous copy of the record. Implementers should parse the data of this record
   *               in addition to their own data to allow a non-destructive update.
   * @return Either a new {@link VitalRecord} which represents the data from the mapper, or
   *         the passed in record with the data from this mapper added to it.
   */
  @Override
  public VitalRecord mapRecord(Cursor c, VitalRecord record) {

    final VitalRecord result;
    if (record == null) {
      result = new SleepRecord();
    } else {
      // Any record type other than SleepRecord throws ClassCastException.
      result = (SleepRecord) record;
    }

    final int stageCode = getInt(c, "stage");
    String stage = null;
    // Only codes 40001 to 40004 map to a stage. Any other code leaves the stage extra unset.
    switch (stageCode) {
      case 40001:
        stage = SleepRecord.SleepStage.AWAKE.name();
        break;
      case 40002:
        stage = SleepRecord.SleepStage.LIGHT.name();
        break;
      case 40003:
        stage = SleepRecord.SleepStage.DEEP.name();
        break;
      case 40004:
        stage = SleepRecord.SleepStage.REM.name();
        break;
    }

    if (stage != null) {
      // The enum name is stored so SleepSessionMapper can read it back with SleepStage.valueOf.
      result.getExtras().put("stage", stage);
      LOG.log("Samsung Health Sleep Stage found!" + stage);
    }

    return result;
  }
}
