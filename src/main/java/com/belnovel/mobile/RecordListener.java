/*
 * Callback for the outcome of uploading one vital record.
 */
package com.belnovel.mobile;

import com.belnovel.mobile.vitals.VitalRecord;

public interface RecordListener {
    void onSuccess(VitalRecord record);

    void onFailure(VitalRecord record, Error error);
}
