package com.belnovel.mobile.shealth;

import android.database.Cursor;

import com.belnovel.mobile.vitals.SleepRecord;
import com.belnovel.mobile.vitals.VitalRecord;

import com.samsung.android.sdk.healthdata.HealthDataResolver.Filter;
import com.samsung.android.sdk.healthdata.HealthDataResolver.ReadRequest;

import java.math.BigDecimal;

final class SleepSessionMapper extends AbstractSHealthReader {

  /**
   * Creates and returns a {@link ReadRequest} that can be used to pull a collection of
   * additional data which is related to this row. It is constructed by using
   * {@link Filter#eq(String, Object)} to turn a value stored in the passed in cursor
   * into a constraint on the related data.
   *
   * @param type   The type of record which is being read.
   * @param cursor The cursor which presents data parsed by the class
   * @return A {@link ReadRequest} object which can be used to read data related to the current
   * row of the cursor, or {@code null} if no other table needs to be read
   * at this time.
   */
  @Override
  public ReadRequest createRecordData(String type, Cursor cursor) {
    Filter filter = null;
    ReadRequest result = null;
    final String sleepId = getString(cursor, "datauuid");
    // Without a datauuid no related read is built, and null is returned.
    if (sleepId != null) {
      LOG.log("Samsung Health Sleep ID found! " + sleepId);
      filter = Filter.eq("sleep_id", sleepId);
      ReadRequest.Builder builder = new ReadRequest.Builder();
      builder.setDataType("com.samsung.health.sleep_stage");
      builder.setFilter(filter);
      result = builder.build();
    }
    return result;
  }

  /**
   * Interfaces with the passed in cursor to parse the presented information into a
   * {@link com.belnovel.mobile.vitals.VitalRecord} of the appropriate type.
   *
   * @param c the cursor which presents data parsed by the class
   * @param record the previous copy of the record. Implementers should parse the data of this record
   *               in addition to their own data to allow a non-destructive update.
   * @return Either a new {@link SleepRecord} which represents the data from the mapper, or
   *         the passed in record with the data from this mapper added to it.
   */
  @Override
  public VitalRecord mapRecord(Cursor c, VitalRecord record) {

    final SleepRecord result;
    if (record == null) {
      result = new SleepRecord();
    } else {
      result = (SleepRecord) record;
    }

    // Total Sleep

    final long sleepStart = getLong(c, "start_time");
    final long sleepEnd = getLong(c, "end_time");

    // Both times must be non-negative. If either is missing, neither the duration nor a stage slot
    // is set.
    if (sleepStart > -1 && sleepEnd > -1) {
      BigDecimal start = BigDecimal.valueOf(sleepEnd);
      BigDecimal end = BigDecimal.valueOf(sleepStart);
      // The difference is end_time minus start_time in milliseconds. divide(divisor, 4) passes
      // rounding mode 4 (HALF_UP) and keeps the difference's scale of 0, so the result is whole
      // seconds: 28,800,499 ms gives 28800 and 1,500 ms gives 2.
      final BigDecimal delta = start.subtract(end).divide(BigDecimal.valueOf(1000), 4);
      result.setAverage(delta);

      // The stage extra is written by SleepStageMapper on the same record, and only as enum names,
      // so valueOf accepts it. With no stage, only the average is set.
      if (result.getExtras().containsKey("stage")) {
        String stage = result.getExtra("stage");
        SleepRecord.SleepStage current = SleepRecord.SleepStage.valueOf(stage);
        switch (current) {
          case AWAKE:
            result.setMinimum(delta);
            break;
          case DEEP:
            result.setMaximum(delta);
            break;
          case LIGHT:
            result.setLowerLimit(delta);
            break;
          case REM:
            result.setUpperLimit(delta);
            break;
          default:
            break;
        }
      }

      LOG.log("Samsung Health Total Sleep found! " + delta);
    }

    return result;
  }
}
