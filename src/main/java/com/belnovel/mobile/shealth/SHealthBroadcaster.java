/*
 * Each send builds an intent with one action constant and extras keyed "error", "granted" and
 * "denied", or "counts". SHealthManager's receiver registers createIntentFilter and reads the same
 * keys, so any renamed action or key must change on both sides. The broadcasts stay within the
 * app's process.
 */
package com.belnovel.mobile.shealth;

import android.content.Intent;
import android.content.IntentFilter;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.belnovel.mobile.BelnovelMobile;
import com.belnovel.mobile.vitals.VitalRecord;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

/**
 * Sends the Samsung Health sync's events, as local broadcasts, from SHealthService to
 * SHealthManager. Record counts are by record type.
 */
class SHealthBroadcaster {
    static final String ERROR = "com.belnovel.mobile.shealth.error";
    static final String PERMISSION_CHANGE = "com.belnovel.mobile.shealth.permissionChange";
    static final String RECORDS = "com.belnovel.mobile.shealth.records";
    static final String HISTORY = "com.belnovel.mobile.shealth.history";

    static IntentFilter createIntentFilter() {
        // Lists all four actions. A receiver registered with this filter never gets an action left
        // out of it.
        IntentFilter filter = new IntentFilter(ERROR);
        filter.addAction(PERMISSION_CHANGE);
        filter.addAction(RECORDS);
        filter.addAction(HISTORY);
        return filter;
    }

    static void sendError(SHealthError error) {
        send(new Intent(ERROR).putExtra("error", error));
    }

    static void sendPermissionChange(String[] granted, String[] denied) {
        send(new Intent(PERMISSION_CHANGE).putExtra("granted", granted).putExtra("denied", denied));
    }

    static void sendRecords(Map<VitalRecord.RecordType, Integer> counts) {
        // Copied into a HashMap so that the extra is Serializable whatever Map type the caller
        // passes.
        send(new Intent(RECORDS).putExtra("counts", (Serializable) new HashMap<>(counts)));
    }

    static void sendHistory(Map<VitalRecord.RecordType, Integer> counts) {
        send(new Intent(HISTORY).putExtra("counts", (Serializable) new HashMap<>(counts)));
    }

    private static void send(Intent intent) {
        // Before BelnovelMobile has a context, events are dropped without an error.
        if (BelnovelMobile.getContext() == null) return;
        LocalBroadcastManager.getInstance(BelnovelMobile.getContext()).sendBroadcast(intent);
    }
}
