/*
 * Runs an OCR camera preview through the deprecated android.hardware.Camera API and feeds cropped
 * preview frames to the base fragment's processFrame. startPreview calls connectCamera to pick the
 * back camera and a preview size close to the screen's aspect ratio. It then opens the camera,
 * applies focus, flash and metering settings and streams into the TextureView.
 * inverseCroppingParams is built by openCamera and read by captureBitmap and loadBitmap, so it
 * must be set before the first frame is handled. Each texture update copies the view into
 * last_frame and hands loadBitmapTask to processingExecutor, while the one-permit previewSemaphore
 * keeps at most one frame in flight.
 */
package com.belnovel.mobile.ocr;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.SurfaceTexture;
import android.hardware.Camera;
import android.os.Bundle;
import android.util.Log;
import android.view.Display;
import android.view.TextureView;
import android.view.View;
import android.view.ViewGroup;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Semaphore;

import com.meldatec.mobile.cfc_companion_app.R;

@SuppressLint({"ValidFragment", "Deprecation"})
@TargetApi(19)
class LegacyOcrFragment extends BaseOcrFragment {

    // Held only between Camera.open in startPreview and releaseCamera; null means no camera is
    // open, and that is the condition startPreview checks before opening one.
    private Camera camera = null;
    // Set by connectCamera to the back-facing camera with the highest index; keeps its earlier
    // value, 0 at first, if no camera faces back.
    private int cameraId = 0;
    // Built by openCamera; captureBitmap takes the frame size from outWidth and outHeight, and
    // loadBitmap takes the crop offset from cropX and cropY.
    private CropRegion inverseCroppingParams = null;

    // areas used for auto-focus and metering
    List<Camera.Area> meteringAndFocusAreas = null;

    // One Runnable is reused for every frame handed to processingExecutor, so nothing is allocated
    // per frame.
    protected final Runnable loadBitmapTask = new Runnable() {
        @Override
        public void run() {
            loadBitmap();
        }
    };

    // Replaced by a fresh one-permit semaphore on each startPreview; it must exist before
    // onTextureUpdated runs.
    Semaphore previewSemaphore;


    // Camera.Area coordinates span -1000 to 1000 on both axes, so the rect (0,-1000)-(1000,1000)
    // covers the right half of the frame at full height, with weight 500 on the 1 to 1000 scale.
    // The same one-area list is used for metering and for focus, each only if the device reports
    // support for at least one area of that kind.
    private void addMeteringAndFocusAreas(Camera.Parameters parameters) {
        if (parameters.getMaxNumMeteringAreas() > 0 || parameters.getMaxNumFocusAreas() > 0) {
            // AUTO FOCUS
            meteringAndFocusAreas = new ArrayList<>();

            // add all metering and focus regions
            Rect regionRect = new Rect(0, -1000, 1000, 1000);
            meteringAndFocusAreas.add(new Camera.Area(regionRect, 500));

            // set metering areas
            if (parameters.getMaxNumMeteringAreas() > 0) {
                Log.d("BelnovelOCRFragmentOld", "added area metering");
                parameters.setMeteringAreas(meteringAndFocusAreas);
            }
            // set focus areas
            if (parameters.getMaxNumFocusAreas() > 0) {
                Log.d("BelnovelOCRFragmentOld", "added area focus");
                parameters.setFocusAreas(meteringAndFocusAreas);
            }
        }
    }


    @Override
    protected void releaseCamera() {
        // Uses the same lock as the synchronized startPreview, so opening and releasing cannot
        // interleave. The preview is stopped and the texture detached before release, and camera
        // is nulled so that a later startPreview opens it again.
        synchronized (this) {
            if (null != this.camera) {
                this.camera.stopPreview();
                try {
                    this.camera.setPreviewTexture(null);
                } catch (IOException e) {
                    e.printStackTrace();
                }
                this.camera.release();
                this.camera = null;
            }
        }
    }

    @Override
    protected void openCamera() {
        // cropY0 is the viewfinder's top as a fraction of the visible height: a top of 300 in a
        // 1500-pixel visible rect gives 0.2. cropX0 is the viewfinder width over the TextureView
        // width.
        Rect r = new Rect();
        textureView.getGlobalVisibleRect(r);
        double cropY0 = (double) viewfinderRect.top / r.height();
        // The preview aspect ratio is inverted by orientation: a 1280x720 preview gives 0.5625 in
        // landscape and about 1.778 in portrait.
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            double aspectRatio = (double) previewHeight / previewWidth;
            double cropX0 = (double) viewfinderRect.width() / textureView.getWidth();
            inverseCroppingParams = new CropRegion(peripheralParams, aspectRatio, cropX0, cropY0);
        } else {
            double aspectRatio = (double) previewWidth / previewHeight;
            double cropX0 = (double) viewfinderRect.width() / textureView.getWidth();
            inverseCroppingParams = new CropRegion(peripheralParams, aspectRatio, cropX0, cropY0);
        }
    }

    @Override
    protected void onTextureUpdated(SurfaceTexture surface) {
        // tryAcquire does not block, so a frame still in flight makes this update a no-op. The
        // permit is released by loadBitmap's finally, or here if capture or submission throws or
        // the texture is not available.
        if (previewSemaphore.tryAcquire()) {
            if (isTextureAvailable()) {
                try {
                    // Capture runs on the updating thread and cropping runs on the executor; the
                    // held permit keeps captureBitmap from overwriting last_frame while loadBitmap
                    // is still cropping it.
                    captureBitmap();
                    processingExecutor.execute(loadBitmapTask);
                } catch (Exception e) {
                    previewSemaphore.release();
                    e.printStackTrace();
                }
            } else {
                previewSemaphore.release();
                Log.w("BelnovelOCRFragmentOld", "handleForegroundSurfaceUpdate but not available - ignoring");
            }
        }
    }

    @Override
    protected synchronized void startPreview(SurfaceTexture texture) {
        // Once recordSet holds a result the camera is left closed.
        if (null != recordSet) {
            Log.d("BelnovelOCRFragmentOld", "NOT opening camera, because a converged record was found");
            return;
        }
        if (null != texture && textureView.isAvailable() && null == camera) {
            Log.d("BelnovelOCRFragmentOld", "openCamera");
            // Order matters here. The threads and a fresh semaphore come first. connectCamera must
            // run before open because it sets cameraId, previewWidth and previewHeight, and
            // because it opens and releases the camera itself before the open below.
            startBackgroundThreads();
            previewSemaphore = new Semaphore(1);
            connectCamera();
            camera = Camera.open(cameraId);
            camera.cancelAutoFocus();
            // The preview is rotated 90 degrees for portrait display, which is why connectCamera
            // swaps width and height for the view's aspect ratio.
            camera.setDisplayOrientation(90);
            Camera.Parameters cameraParams = camera.getParameters();
            cameraParams.setPreviewSize(previewWidth, previewHeight);
            cameraParams.setFocusMode(Camera.Parameters.FOCUS_MODE_CONTINUOUS_VIDEO);
            if (needsFlash()) {
                cameraParams.setFlashMode(Camera.Parameters.FLASH_MODE_TORCH);
            }
            addMeteringAndFocusAreas(cameraParams);
            // Camera.Parameters is applied only through setParameters, so edits to cameraParams
            // after this call would not reach the driver.
            camera.setParameters(cameraParams);
            try {
                camera.setPreviewTexture(textureView.getSurfaceTexture());
            } catch (IOException e) {
                Log.e("BelnovelOCRFragmentOld", "could not attach preview texture, camera released", e);
                // On a failed attach the camera is released, so camera is null again and a later
                // call can retry.
                releaseCamera();
                return;
            }
            camera.startPreview();
        } else {
            Log.d("BelnovelOCRFragmentOld", "not opening camera, because no surface or surface not available or already started");
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // The cropped_preview view is detached from its parent before the base class sets up the
        // view.
        TextureView tv = (AutoFitTextureView) view.findViewById(R.id.cropped_preview);
        ((ViewGroup)tv.getParent()).removeView(tv);
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    protected void connectCamera() {
        Log.d("BelnovelOCRFragmentOld", "INIT setUpCameraOutputs");
        Camera.CameraInfo info = new Camera.CameraInfo();
        // The loop does not break, so with back cameras at 0 and 2 the id becomes 2.
        for (int i=0; i<Camera.getNumberOfCameras(); i++) {
            Camera.getCameraInfo(i, info);
            if (info.facing == Camera.CameraInfo.CAMERA_FACING_BACK) {
                cameraId = i;
            }
        }

        Log.d("BelnovelOCRFragmentOld", "Selected camera ID = " + cameraId);

        camera = Camera.open(cameraId);
        Camera.Parameters cameraParams = camera.getParameters();

        // USE THE WINDOW CONTEXT
        Display display = this.getActivity().getWindowManager().getDefaultDisplay();
        Point outPoint = new Point();
        // include navigation bar
        display.getRealSize(outPoint);

        // CALCULATE CAMERA RESOLUTION
        double screenRatio = outPoint.x / (double)outPoint.y;
        // The ratio is always taken as long side over short side, and a size qualifies within 5%
        // of it. A 1080x1920 screen gives 1.778 with a tolerance of about 0.089, so 1280x720 and
        // 1920x1080 both qualify and the narrower 1280x720 is kept.
        if (screenRatio < 1) {
            screenRatio = 1 / screenRatio;
        }
        double ratioTolerance = screenRatio * 0.05;
        Log.d("BelnovelOCRFragmentOld", "real screen size " + outPoint.x + "w x " + outPoint.y + "h");
        Camera.Size res = null;
        for (Camera.Size size : cameraParams.getSupportedPreviewSizes()) {
            // Sizes under 480 rows are skipped; among the rest the smallest width wins.
            if (size.height >= 480 && Math.abs(size.width / (double)size.height - screenRatio) < ratioTolerance) {
                if (null == res || size.width < res.width)
                    res = size;
            }
        }
        if (null == res) {
            throw new RuntimeException("no available preview size that is similar to actual screen size");
        } else {
            Log.d("BelnovelOCRFragmentOld", "best preview size " + res.width + "w x " + res.height + "h");
            previewWidth = res.width;
            previewHeight = res.height;

            // width and height are swapped for the aspect ratio
            textureView.setAspectRatio(res.height, res.width);
        }

        // The camera was opened here only to read its supported sizes; it is released so
        // startPreview can open it with the chosen settings.
        camera.release();
        camera = null;
    }

    // HELPER METHODS

    protected boolean isTextureAvailable() {
        return textureView.isAvailable();
    }

    protected void captureBitmap() {
        // The first capture allocates the bitmap at the crop's output size; later captures copy
        // into that same bitmap, so every frame keeps the first size.
        if (null == last_frame) {
            this.last_frame = textureView.getBitmap(inverseCroppingParams.outWidth, inverseCroppingParams.outHeight);
        } else {
            textureView.getBitmap(last_frame);
        }
    }

    protected void loadBitmap() {
        try {
            // Null or zero-width frames are logged and dropped without calling processFrame.
            if (null == last_frame) {
                Log.w("BelnovelOCRFragmentOld", "loadBitmap got null bitmap from preview");
            } else if (0 == last_frame.getWidth()) {
                Log.w("BelnovelOCRFragmentOld", "loadBitmap got zero size bitmap from preview");
            } else {
                if (null == inverseCroppingParams) {
                    throw new IllegalStateException("loadBitmap with uninitialized mInverseCroppingParams");
                }
                // The crop starts at inverseCroppingParams cropX and cropY and uses
                // peripheralParams cropX and cropY as width and height; Bitmap.createBitmap throws
                // if that rectangle runs past last_frame.
                croppedBitmap = Bitmap.createBitmap(last_frame,
                        inverseCroppingParams.cropX, inverseCroppingParams.cropY,
                        peripheralParams.cropX, peripheralParams.cropY);
                processFrame();
            }
        } finally {
            // Released in every case, including when processFrame throws, so the next texture
            // update can start a frame.
            previewSemaphore.release();
        }
    }



}
