/*
 * Callback contract through which OCR results arrive: a recognized record with its bitmap and
 * peripheral, or a snap result.
 */
package com.belnovel.mobile.ocr;

import android.graphics.Bitmap;

import com.belnovel.mobile.OcrPeripheral;
import com.belnovel.mobile.vitals.VitalRecord;

public interface OcrCallback {
    void onBitmapResult(VitalRecord record, Bitmap fullBitmap, OcrPeripheral peripheral);
    void onSnapResult(VitalSnapResult result);
}
