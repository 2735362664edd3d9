/*
 * Describes a peripheral read by OCR. Gson fills its type, overlay name, scale factor and property
 * mapping from catalog JSON keys. Lookups check OCR access through PeripheralAccess and narrow the
 * catalog's visible OCR entries to this type. After Java deserialization, readExternal refills
 * these fields from the catalog entry whose id matches the one read from the stream.
 */
package com.belnovel.mobile;

import com.google.gson.annotations.SerializedName;

import java.io.IOException;
import java.io.ObjectInput;
import java.util.ArrayList;
import java.util.List;

public class OcrPeripheral extends Peripheral {

    @SerializedName("OCRPeripheralType")
    private int ocrPeripheralType;
    @SerializedName("OverlayName")
    private String overlayName;
    @SerializedName("ScaleFactor")
    private float scaleFactor;
    @SerializedName("ResultRecordPropMapping")
    private String[] resultRecordPropMapping;

    /**
     * Default constructor for required when implementing Externalizable.
     */
    public OcrPeripheral() {
        super(Peripheral.PeripheralSource.OCR);
    }

    /**
     * Find and return a peripheral by satelite id.
     *
     * @param id The id of the resource.
     * @return The named peripheral.
     */
    public static OcrPeripheral findById(int id) {
        // throwUnavailable throws, so the search runs only when OCR access is reported available.
        // getAll checks again.
        if (!PeripheralAccess.isAvailable(PeripheralAccess.Technology.OCR)) {
            PeripheralAccess.throwUnavailable(PeripheralAccess.Technology.OCR);
        }

        List<OcrPeripheral> peripherals = getAll();
        // Returns the first entry whose id matches, or null when none does.
        for (OcrPeripheral peripheral : peripherals) {
            if (peripheral.getId() == id) {
                return peripheral;
            }
        }
        return null;
    }

    /**
     * Retrieve all of the available OcrPeripheral.
     *
     * @return A comprehensive list of OcrPeripheral.
     */
    public static List<OcrPeripheral> getAll() {
        List<OcrPeripheral> retValues = null;
        if (!PeripheralAccess.isAvailable(PeripheralAccess.Technology.OCR)) {
            PeripheralAccess.throwUnavailable(PeripheralAccess.Technology.OCR);
        }

        // Only catalog entries of the OCR source are taken, and each is cast below. A
        // non-OcrPeripheral entry would throw ClassCastException.
        List<Peripheral> peripherals = PeripheralCatalog.getVisiblePeripherals(PeripheralSource.OCR);
        retValues = new ArrayList<OcrPeripheral>(peripherals.size());
        for (Peripheral peripheral : peripherals) {
            retValues.add((OcrPeripheral) peripheral);
        }

        return retValues;
    }

    @Override
    protected void copyFrom(Peripheral src) {
        super.copyFrom(src);
        // src must be an OcrPeripheral. Otherwise the cast fails after the superclass fields were
        // already copied.
        OcrPeripheral peripheral = (OcrPeripheral) src;

        this.ocrPeripheralType = peripheral.ocrPeripheralType;
        this.overlayName = peripheral.overlayName;
        this.scaleFactor = peripheral.scaleFactor;
        // The array reference is shared, so a change to its elements shows in both peripherals.
        this.resultRecordPropMapping = peripheral.resultRecordPropMapping;
    }

    @Override
    public boolean equals(Object object) {
        // True only when the superclass test passes and the argument is also an OcrPeripheral.
        if (super.equals(object) && object instanceof OcrPeripheral) {
            return true;
        }

        return false;
    }

    public int getOcrPeripheralType() {
        return ocrPeripheralType;
    }

    protected String getOverlayName() {
        return overlayName;
    }

    ;

    public String getOverlayImagePath() {
        // The overlay name is used twice: "Scale" gives
        // images/Overlays.xcassets/Scale.imageset/Scale.png. A null name puts the text "null" into
        // both places.
        return "images/Overlays.xcassets/" + getOverlayName() + ".imageset/" + getOverlayName() + ".png";
    }

    public float getScaleFactor() {
        return scaleFactor;
    }

    public String[] getResultRecordPropMapping() {
        return resultRecordPropMapping;
    }

    @Override
    public void readExternal(ObjectInput in) throws IOException, ClassNotFoundException {
        // This reads the inherited state first, so that getId returns the streamed id used for the
        // catalog lookup.
        super.readExternal(in);
        // Only the superclass state comes from the stream; every other field is reloaded from the
        // catalog by id when a visible peripheral with that id exists.
        OcrPeripheral src = OcrPeripheral.findById(getId());
        if (src != null) {
            copyFrom(src);
        }
    }
}
