/*
 * onStartCommand checks BLE access, the "peripherals" extra and the adapter, then starts one LE
 * scan and sets stopScan to fire 30 s later. Each exit from a scan, whether refused at start, a
 * scan failure or the timer, calls stopSelf, and onDestroy then stops the scanner and broadcasts
 * the end. The scan callback shares peripherals, found and scanner with onStartCommand: it matches
 * each advertisement against the requested set and reports found as it grows. A second start
 * command replaces the requested set and restarts the scan instead of adding to it.
 */
package com.belnovel.mobile;

import android.app.Service;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothManager;
import android.bluetooth.le.BluetoothLeScanner;
import android.bluetooth.le.ScanCallback;
import android.bluetooth.le.ScanResult;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.ParcelUuid;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Passive Bluetooth reading: scans for the catalog peripherals in the "peripherals" extra (by
 * broadcasting name or broadcasting service id) and reports those found and the end of the scan
 * through BleEventBroadcaster. Without Bluetooth access (PeripheralAccess) it reports the refusal
 * and stops.
 */
public class BluetoothService extends Service {
    /**
     * The limit runs from the latest start command, because each start removes the pending timer
     * and posts it again.
     */
    private static final long SCAN_PERIOD_MS = 30000;

    /**
     * Bound to the main looper, so stopScan runs on the main thread, where the service's lifecycle
     * callbacks run.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Peripherals matched in the current scan. Being a set, a peripheral that advertises many
     * times is reported only once. It is cleared on each new scan.
     */
    private final HashSet<BluetoothPeripheral> found = new HashSet<>();
    /**
     * Recreated on each start command, before any check, so even a refusal can be reported.
     */
    private BleEventBroadcaster broadcaster;
    /**
     * Non-null only after a scan was started. onDestroy relies on this to decide whether to stop a
     * scan and announce its end.
     */
    private BluetoothLeScanner scanner;
    private Set<BluetoothPeripheral> peripherals = new HashSet<>();

    private final ScanCallback scanCallback = new ScanCallback() {
        @Override
        public void onScanResult(int callbackType, ScanResult result) {
            String name = result.getDevice().getName();
            // Service ids from the advertisement record, or null when the result carries no
            // record.
            List<ParcelUuid> uuids = result.getScanRecord() == null ? null : result.getScanRecord().getServiceUuids();
            for (BluetoothPeripheral p : peripherals) {
                boolean byName = name != null && name.equals(p.getBroadcastingName());
                boolean byService = uuids != null && p.getBroadcastingServiceId() != null
                        && uuids.contains(ParcelUuid.fromString(p.getBroadcastingServiceId()));
                // found.add is false for a peripheral already found, so a broadcast goes out only
                // when the set grows. Example: with A and B requested, A advertising twice and
                // then B, there are two broadcasts, {A} and then {A, B}.
                if ((byName || byService) && found.add(p)) {
                    // A copy, so later additions to found leave the set already passed to the
                    // broadcaster unchanged.
                    broadcaster.sendScanResults(new HashSet<>(found));
                }
            }
        }

        @Override
        public void onScanFailed(int errorCode) {
            // A failed scan is reported once for each requested peripheral, and then the service
            // stops.
            for (BluetoothPeripheral p : peripherals) {
                broadcaster.sendReadFailure(p, BluetoothController.ErrorType.SCAN_FAILED);
            }
            stopSelf();
        }
    };

    private final Runnable stopScan = new Runnable() {
        @Override
        public void run() {
            // The timeout ends the service; onDestroy stops the scan.
            stopSelf();
        }
    };

    @Override
    public IBinder onBind(Intent intent) {
        // Started only, never bound.
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        broadcaster = new BleEventBroadcaster(getApplicationContext());
        if (!PeripheralAccess.isAvailable(PeripheralAccess.Technology.BLE)) {
            new DebugLog(true).error("You do not have access to " + PeripheralAccess.Technology.BLE.label + "!");
            // The refusal names no peripheral. START_NOT_STICKY keeps the system from restarting
            // the service for it.
            broadcaster.sendReadFailure(null, BluetoothController.ErrorType.ACCESS_DENIED);
            stopSelf();
            return START_NOT_STICKY;
        }
        @SuppressWarnings("unchecked")
        Set<BluetoothPeripheral> requested = intent == null ? null : (Set<BluetoothPeripheral>) intent.getSerializableExtra("peripherals");
        BluetoothManager manager = (BluetoothManager) getSystemService(Context.BLUETOOTH_SERVICE);
        BluetoothAdapter adapter = manager == null ? null : manager.getAdapter();
        // An empty request, a missing manager, a missing adapter and an adapter that is off all
        // give the same error, with no peripheral.
        if (requested == null || requested.isEmpty() || adapter == null || !adapter.isEnabled()) {
            broadcaster.sendReadFailure(null, BluetoothController.ErrorType.BLUETOOTH_UNAVAILABLE);
            stopSelf();
            return START_NOT_STICKY;
        }
        // Stops the scan from an earlier start first, so the same callback is not registered for
        // two scans.
        if (scanner != null) {
            scanner.stopScan(scanCallback);
        }
        peripherals = requested;
        found.clear();
        scanner = adapter.getBluetoothLeScanner();
        scanner.startScan(scanCallback);
        handler.removeCallbacks(stopScan);
        handler.postDelayed(stopScan, SCAN_PERIOD_MS);
        // START_STICKY only after a scan really started.
        return START_STICKY;
    }

    @Override
    public void onDestroy() {
        // Removes the timer so it cannot call stopSelf after the service is gone.
        handler.removeCallbacks(stopScan);
        if (scanner != null) {
            try {
                // stopScan can throw when the adapter was turned off or access was lost. The error
                // is logged so that shutdown still completes.
                scanner.stopScan(scanCallback);
            } catch (SecurityException | IllegalStateException e) {
                new DebugLog(true).exception(e);
            }
            scanner = null;
            // The end of the scan is broadcast only when a scan had started. The early refusals
            // send only their failure.
            broadcaster.sendScanStop();
        }
        super.onDestroy();
    }
}
