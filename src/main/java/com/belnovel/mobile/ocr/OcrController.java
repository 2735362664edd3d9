/*
 * Binds one OCR peripheral to an OCR fragment and relays the fragment's results to a listener held
 * only weakly. The fragment is always given forwardingListener, which looks up the current
 * listener on each result, so setResultListener may be called before or after attachFragment.
 * Callers attach the fragment into a transaction they commit themselves, and may later call
 * closeFragment to reset and restart it.
 */
package com.belnovel.mobile.ocr;

import android.app.FragmentTransaction;
import android.graphics.Bitmap;

import com.belnovel.mobile.OcrPeripheral;
import com.belnovel.mobile.vitals.VitalRecord;

import java.lang.ref.WeakReference;
import java.util.Objects;

final public class OcrController {
    private BaseOcrFragment fragment;
    /**
     * This field belongs to each controller. Creating another controller does not change
     * the peripheral used by this one.
     */
    private final OcrPeripheral peripheral;
    /**
     * Weak so the controller does not keep the listener alive; once it is collected, results are
     * silently dropped.
     */
    private WeakReference<OcrCallback> listenerRef;

    private OcrController(final OcrPeripheral peripheral) {
        if (!AccessControl.isAccessAllowed(AccessControl.Feature.OCR)) {
            AccessControl.denyAccess(AccessControl.Feature.OCR);
        }

        fragment = null;
        listenerRef = new WeakReference<OcrCallback>(null);
        this.peripheral = peripheral;
    }

    public static OcrController create(OcrPeripheral peripheral) {
        Objects.requireNonNull(peripheral, "The OCRPeripheral passed was null");
        return new OcrController(peripheral);
    }

    /**
     * Unknown ids throw IllegalArgumentException here, so the null check in create never fires on
     * this path.
     */
    public static OcrController fromPeripheralId(int id) {
        OcrPeripheral peripheral = OcrPeripheral.findById(id);

        if (peripheral == null) {
            throw new IllegalArgumentException("Invalid OCR peripheral type");
        }

        return OcrController.create(peripheral);
    }

    /**
     * The transaction is filled but not committed; the caller commits it. Debug mode is switched
     * off for each new fragment.
     */
    public FragmentTransaction attachFragment(final FragmentTransaction transaction, int resId) {
        fragment = OcrFragmentFactory.createFragment();
        fragment.setDebugMode(false);
        fragment.setPeripheral(peripheral);
        fragment.setListener(forwardingListener);

        transaction.add(resId, fragment, "ocrFragTagBelnovel");

        return transaction;
    }

    /**
     * Must follow attachFragment, since fragment is null until then.
     */
    public void closeFragment() {
        fragment.setPeripheral(peripheral);
        fragment.resetAndRestart();
    }

    public void setResultListener(OcrCallback listener) {
        this.listenerRef = new WeakReference<>(listener);
    }

    private final OcrCallback forwardingListener = new OcrCallback() {
        @Override
        public void onSnapResult(VitalSnapResult snapResult) {
            OcrCallback listener = listenerRef.get();

            if (listener != null) {
                listener.onSnapResult(snapResult);
            }
        }

        @Override
        public void onBitmapResult(VitalRecord measurement, Bitmap finalImage, OcrPeripheral measurementType) {
            OcrCallback listener = listenerRef.get();

            if (listener != null) {
                listener.onBitmapResult(measurement, finalImage, measurementType);
            }
        }
    };
}
