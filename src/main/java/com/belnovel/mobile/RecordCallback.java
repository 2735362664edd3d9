package com.belnovel.mobile;

import com.belnovel.mobile.vitals.VitalRecord;

/**
 * Defines the interface for receiving callback replies from the server.
 */
public interface RecordCallback {
    /**
     * Called when the server delivers a reply to a record action.
     *
     * @param record The affected record.
     * @param result The results of the action.
     */
    void deliver(VitalRecord record, ApiResponse result);
}
