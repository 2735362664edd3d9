package com.belnovel.mobile.shealth;

import android.database.Cursor;

import com.belnovel.mobile.vitals.VitalRecord;

final class ReservedTypeMapper extends AbstractSHealthReader {

    /**
     * This type is not mapped to a record.
     *
     * @param cursor the cursor which presents data parsed by the class
     * @param record the previous copy of the record
     * @return always {@code null}
     */
    @Override
    public VitalRecord mapRecord(Cursor cursor, VitalRecord record) {
        // Returns null even when a record is passed in, so its data is not handed back.
        return null;
    }
}
