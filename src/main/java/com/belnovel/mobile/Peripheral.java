/*
 * Base type for a device description that Gson fills from catalog JSON through the @SerializedName
 * keys, tagged with the source it came from. Identity is the numeric id alone: equals, hashCode
 * and Java serialization all use only the id. Two entries with the same id are therefore treated
 * as one device in sets and maps.
 */
package com.belnovel.mobile;

import com.google.gson.annotations.SerializedName;

import java.io.Externalizable;
import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectOutput;
import java.io.Serializable;

public abstract class Peripheral implements Serializable, Externalizable {
    @SerializedName("ID")
    private int id;
    @SerializedName("Type")
    private PeripheralType type;
    @SerializedName("Model")
    private String model;
    @SerializedName("Manufacturer")
    private String manufacturer;
    @SerializedName("PeripheralImageURL")
    private String imageUrl;
    @SerializedName("Disabled")
    private boolean disabled;

    /**
     * Stays null when the no-argument constructor is used, and is carried over by copyFrom.
     */
    private PeripheralSource source = null;

    /**
     * Externalizable needs a public no-argument constructor to rebuild an instance before
     * readExternal runs.
     */
    public Peripheral() {
    }

    public Peripheral(PeripheralSource source) {
        this.source = source;
    }

    protected void copyFrom(Peripheral other) {
        id = other.id;
        type = other.type;
        model = other.model;
        manufacturer = other.manufacturer;
        imageUrl = other.imageUrl;
        disabled = other.disabled;
        source = other.source;
    }

    public PeripheralSource getSource() {
        return source;
    }

    public String getManufacturer() {
        return manufacturer;
    }

    public String getModel() {
        return model;
    }

    public int getId() {
        return id;
    }

    /**
     * Compares ids only, so instances that differ in every other field are still equal when their
     * ids match. hashCode returns the id to agree with this.
     */
    @Override
    public boolean equals(Object obj) {
        return obj != null && obj instanceof Peripheral && ((Peripheral) obj).id == id;
    }

    @Override
    public int hashCode() {
        return id;
    }

    public String getTypeName() {
        return getType().getLabel();
    }

    /**
     * A type missing from the data reads as None, so getTypeName() gives "UNKNOWN" instead of
     * failing on null.
     */
    public PeripheralType getType() {
        return type == null ? PeripheralType.None : type;
    }

    public boolean isDisabled() {
        return disabled;
    }

    /**
     * Only the id is written and read here, so after deserialization the type, model,
     * manufacturer, image URL, disabled flag and source hold their defaults.
     */
    @Override
    public void readExternal(ObjectInput in) throws IOException, ClassNotFoundException {
        id = in.readInt();
    }

    @Override
    public void writeExternal(ObjectOutput out) throws IOException {
        out.writeInt(id);
    }

    public enum PeripheralSource {
        BT("BT", "Bluetooth"),
        SHEALTH("SHEALTH", "Samsung Health"),
        OCR("OCR", "OCR");

        private String code;
        private String displayName;
        PeripheralSource(String code, String displayName) {
            this.code = code;
            this.displayName = displayName;
        }

        public String getDisplayName() {
            return displayName;
        }

        public String getCode(){
            return code;
        }
    }

    public enum PeripheralType {
        @SerializedName("")
        None("UNKNOWN"),
        @SerializedName("Thermometer")
        Thermometer("Thermometer"),
        @SerializedName("Blood Pressure Monitor")
        BloodPressure("Blood Pressure Monitor"),
        @SerializedName("Heart Rate Monitor")
        HeartRate("Heart Rate Monitor"),
        @SerializedName("Glucose Meter")
        GlucoseMeter("Glucose Meter"),
        @SerializedName("Weight Scale")
        WeightScale("Weight Scale"),
        @SerializedName("Pulse Oximeter")
        PulseOximeter("Pulse Oximeter");

        final String label;
        PeripheralType(String label) {
            this.label = label;
        }

        public String getLabel() {
            return label;
        }
    }
}
