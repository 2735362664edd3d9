/*
 * Turns the local Bluetooth broadcasts from BleEventBroadcaster into calls on a
 * BluetoothManager.BluetoothCallback. onReceive pulls every known extra from the intent and picks
 * a handler by action. Each handler forwards to the listener only if it is still reachable. The
 * listener is held weakly, so a receiver does not keep its callback alive, and events that arrive
 * after the callback is collected are dropped.
 */
package com.belnovel.mobile;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import com.belnovel.mobile.vitals.VitalRecord;

import java.lang.ref.WeakReference;
import java.util.List;
import java.util.Set;

public class BleEventReceiver extends BroadcastReceiver {
    /**
     * Starts as an empty reference, so events received before setListener() are ignored.
     */
    private WeakReference<BluetoothManager.BluetoothCallback> listener = new WeakReference<>(null);

    public BleEventReceiver() {
    }

    public BleEventReceiver(BluetoothManager.BluetoothCallback listener) {
        setListener(listener);
    }

    /**
     * Returns the same five actions the broadcaster sends under.
     */
    static IntentFilter createIntentFilter() {
        return BleEventBroadcaster.createIntentFilter();
    }

    protected void onReadFailure(BluetoothPeripheral peripheral, BluetoothController.ErrorType error) {
        BluetoothManager.BluetoothCallback bluetoothCallback = listener.get();
        if (bluetoothCallback != null) {
            bluetoothCallback.onStatusChanged(peripheral, error);
        }
    }

    protected void onReadReady(BluetoothPeripheral peripheral) {
        BluetoothManager.BluetoothCallback bluetoothCallback = listener.get();
        if (bluetoothCallback != null) {
            bluetoothCallback.onPeripheralFound(peripheral);
        }
    }

    protected void onReadSuccess(BluetoothPeripheral peripheral, List<VitalRecord> records) {
        BluetoothManager.BluetoothCallback bluetoothCallback = listener.get();
        if (bluetoothCallback != null) {
            bluetoothCallback.onReadingsReceived(peripheral, records);
        }
    }

    protected void onScanStart(Set<BluetoothPeripheral> peripherals) {
        BluetoothManager.BluetoothCallback bluetoothCallback = listener.get();
        if (bluetoothCallback != null) {
            bluetoothCallback.onPeripheralsUpdated(peripherals);
        }
    }

    protected void onScanStop() {
        BluetoothManager.BluetoothCallback bluetoothCallback = listener.get();
        if (bluetoothCallback != null) {
            bluetoothCallback.onScanStopped();
        }
    }

    /**
     * Replaces any earlier listener; passing null turns every handler into a no-op.
     */
    public void setListener(BluetoothManager.BluetoothCallback listener) {
        this.listener = new WeakReference<>(listener);
    }

    @Override
    @SuppressWarnings("unchecked")
    public void onReceive(Context context, Intent intent) {
        if (context == null || intent == null) return;
        // All four extras are read for every action, and those an event does not carry come back
        // null; for example, scan_stop yields null for all four.
        BluetoothPeripheral peripheral = (BluetoothPeripheral) intent.getSerializableExtra("peripheral");
        Set<BluetoothPeripheral> peripherals = (Set<BluetoothPeripheral>) intent.getSerializableExtra("peripherals");
        List<VitalRecord> records = (List<VitalRecord>) intent.getSerializableExtra("records");
        BluetoothController.ErrorType error = (BluetoothController.ErrorType) intent.getSerializableExtra("error");
        // Actions other than the five listed fall through with no effect.
        switch (intent.getAction()){
            case "com.belnovel.mobile.bluetooth.scan_start":
                onScanStart(peripherals);
                break;
            case "com.belnovel.mobile.bluetooth.scan_stop":
                onScanStop();
                break;
            case "com.belnovel.mobile.bluetooth.read_success":
                onReadSuccess(peripheral, records);
                break;
            // A read failure reaches the listener as onStatusChanged, carrying the error extra.
            case "com.belnovel.mobile.bluetooth.read_fail":
                onReadFailure(peripheral, error);
                break;
            case "com.belnovel.mobile.bluetooth.read_ready":
                onReadReady(peripheral);
                break;
        }
    }
}
