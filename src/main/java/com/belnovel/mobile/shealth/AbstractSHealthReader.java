/*
 * Turns Samsung Health query results into VitalRecord objects and leaves the per-type column
 * mapping to subclasses through mapRecord. readRecords walks the result cursor once and lets
 * mapRecord build each record. It then fills in the comment, the source package and app label, a
 * fixed source, the data uuid, timestamps and UTC offset, and sorts each record into unchanged or
 * updated entries. readRecordsInto instead maps rows onto an existing entry's record. The column
 * helpers return null or -1 when a column is missing or NULL, so callers test for those values
 * rather than catch errors.
 */
package com.belnovel.mobile.shealth;

import android.content.pm.PackageManager;
import android.database.Cursor;

import com.belnovel.mobile.BelnovelMobile;
import com.belnovel.mobile.DebugLog;
import com.belnovel.mobile.vitals.DateFormats;
import com.belnovel.mobile.vitals.VitalRecord;
import com.samsung.android.sdk.healthdata.HealthDataResolver;

import java.math.BigDecimal;
import java.text.DateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

abstract class AbstractSHealthReader {

    static final DebugLog LOG = new DebugLog(true);

    /**
     * Pairs a record with a read request. data can be replaced after creation, and readRecordsInto
     * sets it to null when no rows were read.
     */
    class RecordEntry {
        final VitalRecord record;

        private HealthDataResolver.ReadRequest data;

        RecordEntry(VitalRecord r, HealthDataResolver.ReadRequest data) {
            this.record = r;
            this.data = data;
        }

        HealthDataResolver.ReadRequest getData() {
            return data;
        }

        void setData(HealthDataResolver.ReadRequest data) {
            this.data = data;
        }
    }

    /**
     * Both lists keep cursor order; a row goes to exactly one of them.
     */
    class ReadResult {
        public final List<RecordEntry> unchangedRecords = new ArrayList<>();
        public final List<RecordEntry> updatedRecords = new ArrayList<>();
    }

    /**
     * tz is a raw offset in milliseconds, so "-18000000" gives "-0500", and non-numeric input throws
     * NumberFormatException. The offset is the record's whole offset, so it is formatted in a zone
     * without daylight saving; TimeZone.getTimeZone returns a copy, so no shared zone changes.
     */
    String formatTimeOffset(String tz) {
        // The Calendar only supplies the current instant to format; with a fixed offset, every
        // instant gives the same text.
        final Locale locale = new Locale("en", "US", "POSIX");

        TimeZone timezone = TimeZone.getTimeZone("UTC");
        timezone.setRawOffset(Integer.parseInt(tz));

        final Calendar c = GregorianCalendar.getInstance(timezone, locale);

        DateFormat offsetFormat = DateFormats.getUtcOffsetFormat();
        offsetFormat.setTimeZone(timezone);
        return offsetFormat.format(c.getTime());
    }

    /**
     * The base version returns null for every row, so entries carry no read request unless a
     * subclass overrides it.
     */
    public HealthDataResolver.ReadRequest createRecordData(String type, Cursor cursor) {
        return null;
    }

    /**
     * Called with null from readRecords, where a null return skips the row, and with entry.record
     * from readRecordsInto, where the return value is ignored.
     */
    public abstract VitalRecord mapRecord(final Cursor cursor, VitalRecord record);


    public ReadResult readRecords(HealthDataResolver.ReadResult queryResult) {

        ReadResult result = new ReadResult();

        Cursor cursor = null;

        // The finally block closes the cursor even when mapRecord or a later step throws.
        try {

            cursor = queryResult.getResultCursor();

            if (cursor != null) {
                while (cursor.moveToNext()) {

                    // Record
                    final VitalRecord record = mapRecord(cursor, null);

                    if (record != null) {

                        // Comment
                        String comment = getString(cursor, "comment");
                        if (comment != null && !comment.isEmpty()) {
                            record.getExtras().put("comment", comment);
                            LOG.info("Samsung Health Comment found! " + comment);
                        }

                        //Source (TAG & Label)
                        String pkgName = getString(cursor, "pkg_name");
                        if (pkgName != null && !pkgName.isEmpty()) {
                            record.setTag(pkgName);

                            LOG.info("Samsung Health Package found! " + pkgName);
                            //getting label if available assign to label object
                            try {
                                // Any failure to look up the package, such as it not being
                                // installed, is logged and falls back to using the package name as
                                // the label.
                                final PackageManager pm = BelnovelMobile.getContext().getPackageManager();
                                String appName = (String) pm.getApplicationLabel(pm.getApplicationInfo(pkgName, PackageManager.GET_META_DATA));
                                record.setLabel(appName);
                                LOG.info("Original Source: " + appName);

                            } catch (Exception e) {
                                LOG.logException(e);
                                record.setLabel(pkgName);
                            }
                        }

                        String source = "BelnovelMobile Samsung Health";
                        // The source is always overwritten, whatever mapRecord set.
                        record.setSource(source); // inject belnovel as the source

                        //Uuid for Belnovel dedupcation
                        String uuid = getString(cursor, "datauuid");
                        if (uuid != null && !uuid.isEmpty()) {
                            record.setActivityId(uuid);
                        }
                        LOG.info("Samsung Health captured uui: " + record.getActivityId());

                        //Time stamps
                        Date tsCreated = getDate(cursor, "create_time");
                        Date tsModified = getDate(cursor, "update_time");
                        Date tsStart = getDate(cursor, "start_time");
                        Date tsEnd = getDate(cursor, "end_time");
                        String timeZoneOffset = getString(cursor, "time_offset");

                        // start_time is applied after create_time, so the start time wins when
                        // both are present; with neither, the timestamp stays as mapRecord left
                        // it.
                        if (tsCreated != null) {
                            record.setTimestamp(tsCreated);
                        }

                        if (tsStart != null) {
                            record.setTimestamp(tsStart);
                        }

                        // Routine records keep whatever offset mapRecord gave them. For other
                        // records time_offset is parsed as milliseconds, and a
                        // NumberFormatException escapes readRecords after the cursor is closed.
                        if (record.getType() != VitalRecord.RecordType.Routine &&
                                timeZoneOffset != null)
                            record.setUtcOffset(formatTimeOffset(timeZoneOffset));

                        // if modified date is different from create date,
                        // then the record was updated and is flagged as such

                        if ((tsCreated != null && tsCreated.equals(tsModified)) || (tsEnd != null && tsEnd.equals(tsModified))) {
                            // A row counts as unchanged when update_time equals create_time or
                            // end_time. For example, a row created at 1000, ended at 2000 and
                            // updated at 2000 is unchanged, but the same row updated at 3000 is
                            // flagged. A null update_time never matches, so such rows are always
                            // flagged.
                            result.unchangedRecords.add(new RecordEntry(record, createRecordData(queryResult.getDataType(), cursor)));
                        } else {
                            record.getExtras().put("shealth_is_updated", true);
                            result.updatedRecords.add(new RecordEntry(record, createRecordData(queryResult.getDataType(), cursor)));
                        }
                    }
                }
            }
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }

        return result;
    }

    public void readRecordsInto(HealthDataResolver.ReadResult queryResult, RecordEntry entry) {
        Cursor cursor = null;

        boolean read = false;

        try {

            // Every row is mapped onto the same entry.record, so later rows override earlier
            // fields and data ends up holding the last row's request.
            cursor = queryResult.getResultCursor();

            if (cursor != null) {
                while (cursor.moveToNext()) {
                    read = true;
                    mapRecord(cursor, entry.record);

                    entry.setData(createRecordData(queryResult.getDataType(), cursor));
                }
            }
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }

        // With no rows or no cursor the record is untouched and data is cleared, so a null getData
        // means nothing was found.
        if (!read) {
            entry.setData(null);
        }
    }

    /**
     * new BigDecimal(double) keeps the exact binary value, so a stored 0.1 becomes
     * 0.1000000000000000055511151231257827021181583404541015625 rather than 0.1.
     */
    BigDecimal getDecimal(final Cursor cursor, final String columnName) {
        final int columnIndex = cursor.getColumnIndex(columnName);
        return columnIndex >= 0 && !cursor.isNull(columnIndex) ?
                new BigDecimal(cursor.getDouble(columnIndex)) : null;
    }

    int getInt(Cursor cursor, String columnName) {
        final int columnIndex = cursor.getColumnIndex(columnName);

        // -1 stands for a missing or NULL column, so a stored -1 cannot be told apart from no
        // value; getLong uses the same convention.
        return columnIndex >= 0 && !cursor.isNull(columnIndex) ?
                cursor.getInt(columnIndex) : -1;
    }

    long getLong(Cursor cursor, String columnName) {
        final int columnIndex = cursor.getColumnIndex(columnName);

        return columnIndex >= 0 && !cursor.isNull(columnIndex) ?
                cursor.getLong(columnIndex) : -1;
    }

    Date getDate(Cursor cursor, String columnName) {
        final int columnIndex = cursor.getColumnIndex(columnName);
        final Date date;

        if (columnIndex >= 0 && !cursor.isNull(columnIndex)) {
            final Calendar c = Calendar.getInstance();
            // The column is read as epoch milliseconds, and the Calendar round trip yields a Date
            // for that same instant.
            c.setTimeInMillis(cursor.getLong(columnIndex));
            date = c.getTime();
        } else {
            date = null;
        }

        return date;
    }

    String getString(Cursor cursor, String columnName) {
        final int columnIndex = cursor.getColumnIndex(columnName);
        return columnIndex >= 0 && !cursor.isNull(columnIndex) ? cursor.getString(columnIndex) : null;
    }
}
