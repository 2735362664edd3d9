/*
 * Sends Bluetooth scan and read events as in-process broadcasts through LocalBroadcastManager.
 * Each event is an Intent whose action is one of the strings in createIntentFilter(), with the
 * peripheral, the error or the peripheral set attached as serializable extras. BleEventReceiver
 * registers with the same filter and reads those extras back by the same keys.
 */
package com.belnovel.mobile;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import java.util.HashSet;

class BleEventBroadcaster {
    private final LocalBroadcastManager broadcastManager;

    BleEventBroadcaster(Context context) {
        broadcastManager = LocalBroadcastManager.getInstance(context);
    }

    /**
     * The action strings here must match the cases in BleEventReceiver.onReceive, which reuses
     * this filter.
     */
    static IntentFilter createIntentFilter() {
        IntentFilter filter = new IntentFilter();
        filter.addAction("com.belnovel.mobile.bluetooth.scan_stop");
        filter.addAction("com.belnovel.mobile.bluetooth.read_ready");
        filter.addAction("com.belnovel.mobile.bluetooth.scan_start");
        filter.addAction("com.belnovel.mobile.bluetooth.read_success");
        filter.addAction("com.belnovel.mobile.bluetooth.read_fail");
        return filter;
    }

    private void send(Intent intent) {
        // Events are dropped without notice until BelnovelMobile.initialize() has stored a context.
        if (BelnovelMobile.getContext() == null || broadcastManager == null) return;
        broadcastManager.sendBroadcast(intent);
    }

    void sendReadFailure(Peripheral peripheral, BluetoothController.ErrorType error) {
        Intent intent = new Intent("com.belnovel.mobile.bluetooth.read_fail");
        intent.putExtra("peripheral", peripheral);
        intent.putExtra("error", error);
        send(intent);
    }

    /**
     * The set goes out under the scan_start action with the key "peripherals", and the receiver
     * passes it to onPeripheralsUpdated.
     */
    void sendScanResults(HashSet<BluetoothPeripheral> peripherals) {
        Intent intent = new Intent("com.belnovel.mobile.bluetooth.scan_start");
        intent.putExtra("peripherals", peripherals);
        send(intent);
    }

    void sendScanStop() {
        Intent intent = new Intent("com.belnovel.mobile.bluetooth.scan_stop");
        send(intent);
    }
}
