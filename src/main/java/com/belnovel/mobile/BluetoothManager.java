/*
 * Keeps the background BluetoothService running only while saved passive peripherals exist.
 * updatePeripherals stores the given set through PeripheralPreferences, then starts or stops the
 * service, and the started service gets the stored set as an Intent extra. The Holder class
 * creates the single instance on the first getInstance call, and its constructor registers the
 * shared BleEventReceiver with the local broadcast manager. Start and stop both lock the listeners
 * set, so they never interleave. BluetoothCallback lists the scan, status, discovery, update and
 * reading events a listener can handle.
 */
package com.belnovel.mobile;

import android.content.Intent;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.belnovel.mobile.vitals.VitalRecord;

import java.io.Serializable;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class BluetoothManager {
    private static final BleEventReceiver receiver = new BleEventReceiver();

    private final Set<BluetoothController> listeners = new HashSet<>();

    // Suppresses default constructor, ensuring non-instantiability; registers the event receiver.
    private BluetoothManager() {
        LocalBroadcastManager.getInstance(BelnovelMobile.getContext()).registerReceiver(receiver, BleEventReceiver.createIntentFilter());
    }

    public static BluetoothManager getInstance() {
        return Holder.INSTANCE;
    }

    public void updatePeripherals(Set<BluetoothPeripheral> devices) {
        PeripheralPreferences.savePassivePeripherals(devices);

        // A null set or a set of zero devices stops the service. Any set with at least one device
        // starts it.
        if (null == devices || devices.size() <= 0) {
            stopBluetoothService();
        } else {
            startBluetoothService();
        }
    }

    void startBluetoothService() {
        synchronized (listeners) {
            // The service is started only while no listener is held. Once the listeners set has
            // entries, this call sends nothing.
            if (listeners.size() == 0) {
                // start the service
                Intent intent = new Intent(BelnovelMobile.getContext(), BluetoothService.class);
                // The extra is read back from preferences rather than taken from the caller's set,
                // so the list must be saved before this call, as updatePeripherals does.
                intent.putExtra("peripherals", (Serializable) PeripheralPreferences.getPassivePeripherals());
                BelnovelMobile.getContext().startService(intent);
            }
        }
    }

    void stopBluetoothService() {
        synchronized (listeners) {
            Intent intent = new Intent(BelnovelMobile.getContext(), BluetoothService.class);
            BelnovelMobile.getContext().stopService(intent);
        }
    }

    public interface BluetoothCallback {
        void onScanStarted();

        void onScanStopped();

        void onStatusChanged(BluetoothPeripheral peripheral, BluetoothController.ErrorType error);

        void onPeripheralFound(BluetoothPeripheral peripheral);

        void onPeripheralsUpdated(Set<BluetoothPeripheral> passivePeripherals);

        void onReadingsReceived(BluetoothPeripheral peripheral, List<VitalRecord> vitalRecords);
    }

    private static class Holder {
        private static final BluetoothManager INSTANCE = new BluetoothManager();
    }

}
