/*
 * Runs the OCR preview with an explicit autofocus cycle. It reuses the parent's capture setup and
 * widens the metering region to the whole active sensor array. For two peripheral types it may
 * also raise exposure compensation. It then replaces the parent's single repeating request with a
 * burst whose first frame triggers autofocus.
 */
package com.belnovel.mobile.ocr;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Rect;
import android.hardware.camera2.CameraAccessException;
import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.CameraManager;
import android.hardware.camera2.CameraMetadata;
import android.hardware.camera2.CaptureRequest;
import android.hardware.camera2.params.MeteringRectangle;
import android.os.Build;
import android.util.Log;
import android.util.Range;

import java.util.ArrayList;

@SuppressLint("ValidFragment")
@TargetApi(Build.VERSION_CODES.LOLLIPOP)
class Camera2FocusFragment extends Camera2Fragment {

    /**
     * Returns a rectangle at the origin that spans the full width and height of the given active
     * array rect. This makes the AF and AE regions cover the whole sensor instead of the crop
     * area; 1000 is the highest weight a MeteringRectangle accepts.
     */
    @Override
    protected MeteringRectangle computeMeteringRectangle(Rect sensorRect) {
        return new MeteringRectangle(0, 0, sensorRect.width(), sensorRect.height(), 1000);
    }

    @Override
    protected void configureCaptureRequest() {
        // The parent creates requestBuilder with both surfaces, regions, AE, flash and continuous
        // AF, so this call must come first. Everything below changes that same builder.
        super.configureCaptureRequest();

        try {
            CameraManager manager = (CameraManager) this.getActivity().getApplicationContext().getSystemService(Context.CAMERA_SERVICE);
            CameraCharacteristics characteristics = manager.getCameraCharacteristics(this.cameraId);

            // Exposure compensation is applied only for peripheral types 3 and 16. A missing
            // range, or a range of [0, 0], means the camera offers none, so the key is left unset.
            if (this.peripheral.getOcrPeripheralType() == 3 || this.peripheral.getOcrPeripheralType() == 16) {
                Range<Integer> range = characteristics.get(CameraCharacteristics.CONTROL_AE_COMPENSATION_RANGE);

                if (range == null || ((range.getLower() == 0) && (range.getUpper() == 0))) {
                    Log.d("BelnovelOCRFragmentFocus", "Exposure compensation unsupported!");
                } else {
                    Log.d("BelnovelOCRFragmentFocus", "Available exposure compensation range: [" + range.getLower() + ", " + range.getUpper() + "]");
                    // Capped at 2 steps: a range of [-12, 12] sets 2, while [-1, 1] sets 1.
                    requestBuilder.set(CaptureRequest.CONTROL_AE_EXPOSURE_COMPENSATION, Math.min(range.getUpper(),2));
                }
            }
        } catch (CameraAccessException e) {
            e.printStackTrace();
        }

        requestBuilder.set(CaptureRequest.CONTROL_AF_TRIGGER, CameraMetadata.CONTROL_AF_TRIGGER_START);
        requestBuilder.set(CaptureRequest.CONTROL_AF_MODE, CameraMetadata.CONTROL_AF_MODE_AUTO);
        // build() takes a snapshot of the builder, so this request keeps TRIGGER_START after the
        // builder is switched to IDLE below.
        CaptureRequest startFocusCapture = requestBuilder.build();

        requestBuilder.set(CaptureRequest.CONTROL_AF_TRIGGER, CameraMetadata.CONTROL_AF_TRIGGER_IDLE);
        requestBuilder.set(CaptureRequest.CONTROL_AF_MODE, CameraMetadata.CONTROL_AF_MODE_AUTO);
        CaptureRequest idleFocusCapture = requestBuilder.build();

        // Replaces the parent's single-request list. The parent's session code uses
        // setRepeatingBurst whenever the list holds more than one entry, so these 1 + 44 = 45
        // requests repeat and autofocus is retriggered every 45 frames.
        requests = new ArrayList<>();
        requests.add(startFocusCapture);

        // The focus trigger is followed by idle frames in the repeating burst.
        for (int i = 0; i < 44; i++) {
            requests.add(idleFocusCapture);
        }
    }
}
