/*
 * Describes one Bluetooth LE peripheral, and Gson fills its fields from the catalog JSON keys
 * named in @SerializedName. The static lookups first check BLE access through PeripheralAccess,
 * then take the catalog's visible BT entries and cast them to this type. On Java deserialization
 * only the inherited state comes from the stream, and readExternal then copies the rest from the
 * catalog entry with the same id through copyFrom.
 */
package com.belnovel.mobile;

import com.google.gson.annotations.SerializedName;

import java.io.IOException;
import java.io.ObjectInput;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Pattern;

public class BluetoothPeripheral extends Peripheral {
    @SerializedName("BroadcastingName")
    private String broadcastingName;
    @SerializedName("BroadcastingServiceID")
    private String broadcastingServiceId;
    @SerializedName("ReadingServiceID")
    private String readingServiceId;
    @SerializedName("CharacteristicID")
    private String characteristicId;
    @SerializedName("RequiresPairing")
    private Boolean requiresPairing;
    @SerializedName("Options")
    private Integer options;
    @SerializedName("ConnectionTimeout")
    private Integer connectionTimeout;
    @SerializedName("ReadingTimeout")
    private Integer readingTimeout;
    @SerializedName("LibVersion")
    private String libVersion;

    @SerializedName("PairingInstruction")
    private String pairingInstruction;
    @SerializedName("Instruction")
    private String instruction;
    @SerializedName("ReadingInstruction")
    private String readingInstruction;
    private Pattern pattern;
    /**
     * Default PIN. It stays in place unless copyFrom replaces it with the source peripheral's
     * value.
     */
    private String pin = "000000";


    /**
     * Default constructor for required when implementing Externalizable.
     */
    public BluetoothPeripheral() {
        super(Peripheral.PeripheralSource.BT);
    }

    /**
     * Find and return a peripheral by satelite id.
     *
     * @param id The id of the resource.
     * @return The named peripheral.
     */
    public static BluetoothPeripheral findById(int id) {
        // throwUnavailable throws, so the lookup below runs only when BLE access is reported
        // available. getAll repeats the same check.
        if (!PeripheralAccess.isAvailable(PeripheralAccess.Technology.BLE)) {
            PeripheralAccess.throwUnavailable(PeripheralAccess.Technology.BLE);
        }

        List<BluetoothPeripheral> peripherals = getAll();
        // Linear scan in which the first entry with a matching id wins. If no entry has that id,
        // the method returns null rather than throwing.
        for (BluetoothPeripheral peripheral : peripherals) {
            if (peripheral.getId() == id) {
                return peripheral;
            }
        }
        return null;
    }

    /**
     * Retrieve all of the available BluetoothPeripherals.
     *
     * @return A comprehensive list of BluetoothPeripherals.
     */
    public static List<BluetoothPeripheral> getAll() {
        List<BluetoothPeripheral> retValues = null;

        if (!PeripheralAccess.isAvailable(PeripheralAccess.Technology.BLE)) {
            PeripheralAccess.throwUnavailable(PeripheralAccess.Technology.BLE);
        }

        // Only catalog entries of the BT source are taken. The list is presized to their count.
        List<Peripheral> peripherals = PeripheralCatalog.getVisiblePeripherals(Peripheral.PeripheralSource.BT);
        retValues = new ArrayList<BluetoothPeripheral>(peripherals.size());
        for (Peripheral peripheral : peripherals) {
            // The cast assumes every BT-source entry is a BluetoothPeripheral. Any other subclass
            // would raise ClassCastException here.
            retValues.add((BluetoothPeripheral) peripheral);
        }

        return retValues;
    }

    @Override
    protected void copyFrom(Peripheral src) {
        super.copyFrom(src);
        // src must be a BluetoothPeripheral, or the cast throws after the inherited fields have
        // already been copied.
        BluetoothPeripheral peripheral = (BluetoothPeripheral) src;

        // Field-by-field copy of references. The pattern object is shared with the source, not
        // duplicated.
        broadcastingName = peripheral.broadcastingName;
        broadcastingServiceId = peripheral.broadcastingServiceId;
        readingServiceId = peripheral.readingServiceId;
        characteristicId = peripheral.characteristicId;
        requiresPairing = peripheral.requiresPairing;
        options = peripheral.options;
        connectionTimeout = peripheral.connectionTimeout;
        readingTimeout = peripheral.readingTimeout;
        libVersion = peripheral.libVersion;
        pairingInstruction = peripheral.pairingInstruction;
        instruction = peripheral.instruction;
        readingInstruction = peripheral.readingInstruction;
        pattern = peripheral.pattern;
        pin = peripheral.pin;
    }

    @Override
    public boolean equals(Object object) {
        // Equality comes from the superclass test, plus the requirement that the argument is also
        // a BluetoothPeripheral.
        if (super.equals(object) && object instanceof BluetoothPeripheral) {
            return true;
        }

        return false;
    }

    String getBroadcastingName() {
        return broadcastingName;
    }

    String getBroadcastingServiceId() {
        return broadcastingServiceId;
    }

    ;

    @Override
    public void readExternal(ObjectInput in) throws IOException, ClassNotFoundException {
        // This must run first, because it sets the inherited state, including the id that getId
        // passes to findById below.
        super.readExternal(in);
        // Only the superclass state comes from the stream; every other field is reloaded from the
        // catalog by id when it is still listed, so catalog access must be available when deserializing.
        BluetoothPeripheral stored = BluetoothPeripheral.findById(getId());
        // With no match, the remaining fields keep their constructor defaults: null for the
        // objects and the initial pin.
        if (stored != null) {
            copyFrom(stored);
        }
    }
}
