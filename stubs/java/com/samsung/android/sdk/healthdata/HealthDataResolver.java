// Stand-in for the Samsung Health Data SDK class of this name (the SDK is not served on Maven
// Central): reads the rows of a data type held by HealthDataStore, optionally filtered, as a
// cursor.
package com.samsung.android.sdk.healthdata;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.os.Handler;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

public class HealthDataResolver {
    /**
     * The store and handler are ignored; rows come from the process-wide table in HealthDataStore,
     * not from the Samsung Health service.
     */
    public HealthDataResolver(HealthDataStore store, Handler handler) {
    }

    /**
     * The cursor is filled at once on the calling thread, and its columns are all the keys of the
     * matching rows in first-seen order, so no match gives a cursor with no columns.
     */
    public HealthResultHolder<ReadResult> read(ReadRequest request) {
        List<ContentValues> matching = new ArrayList<>();
        Set<String> columns = new LinkedHashSet<>();
        synchronized (HealthDataStore.rows) {
            List<ContentValues> all = HealthDataStore.rows.get(request.dataType);
            if (all != null) {
                for (ContentValues row : all) {
                    if (request.filter == null || request.filter.matches(row)) {
                        matching.add(row);
                        columns.addAll(row.keySet());
                    }
                }
            }
        }
        String[] names = columns.toArray(new String[0]);
        MatrixCursor cursor = new MatrixCursor(names);
        for (ContentValues row : matching) {
            Object[] values = new Object[names.length];
            for (int i = 0; i < names.length; i++) values[i] = row.get(names[i]);
            cursor.addRow(values);
        }
        return new HealthResultHolder<>(new ReadResult(request.dataType, cursor));
    }

    public static class Filter {
        private final String property;
        private final Object value;
        private final boolean greater;

        private Filter(String property, Object value, boolean greater) {
            this.property = property;
            this.value = value;
            this.greater = greater;
        }

        public static Filter eq(String property, Object value) {
            return new Filter(property, value, false);
        }

        public static Filter greaterThan(String property, Long value) {
            return new Filter(property, value, true);
        }

        boolean matches(ContentValues row) {
            Object v = row.get(property);
            if (v == null) return false;
            if (greater) return ((Number) v).longValue() > ((Number) value).longValue();
            return String.valueOf(v).equals(String.valueOf(value));
        }
    }

    public static class ReadRequest {
        final String dataType;
        final Filter filter;

        ReadRequest(String dataType, Filter filter) {
            this.dataType = dataType;
            this.filter = filter;
        }

        public static class Builder {
            private String dataType;
            private Filter filter;

            public Builder setDataType(String dataType) {
                this.dataType = dataType;
                return this;
            }

            public Builder setFilter(Filter filter) {
                this.filter = filter;
                return this;
            }

            public ReadRequest build() {
                return new ReadRequest(dataType, filter);
            }
        }
    }

    public static class ReadResult {
        private final String dataType;
        private final Cursor cursor;

        ReadResult(String dataType, Cursor cursor) {
            this.dataType = dataType;
            this.cursor = cursor;
        }

        public Cursor getResultCursor() {
            return cursor;
        }

        public String getDataType() {
            return dataType;
        }
    }
}
