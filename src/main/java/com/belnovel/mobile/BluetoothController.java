package com.belnovel.mobile;

/**
 * Active Bluetooth reading. While BluetoothManager holds controllers, the passive BluetoothService
 * is not started; the controller's events and errors travel as the passive service's do.
 */
public class BluetoothController {
    public enum ErrorType {
        /** Bluetooth reading is not available to this app (PeripheralAccess). */
        ACCESS_DENIED,
        /** The device has no Bluetooth LE adapter, or it is off. */
        BLUETOOTH_UNAVAILABLE,
        /** The scan could not be started. */
        SCAN_FAILED
    }
}
