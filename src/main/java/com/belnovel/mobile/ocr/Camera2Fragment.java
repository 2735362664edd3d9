/*
 * Streams a Camera2 preview into two texture views and turns frames of the second one into cropped
 * bitmaps for OCR. startPreview has connectCamera pick the first camera that is not front-facing
 * and has a stream configuration map, then opens it; the device callback builds a session whose
 * requests come from configureCaptureRequest. openCamera must have filled cropParams before that,
 * since the second view is sized from it. Updates of the second view hand frameTask to
 * processingExecutor, which captures, crops and calls processFrame. cameraLock's single permit is
 * held from an open until a device callback, so releaseCamera waits for a pending open.
 */
package com.belnovel.mobile.ocr;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.graphics.SurfaceTexture;
import android.hardware.camera2.CameraAccessException;
import android.hardware.camera2.CameraCaptureSession;
import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.CameraDevice;
import android.hardware.camera2.CameraManager;
import android.hardware.camera2.CameraMetadata;
import android.hardware.camera2.CaptureRequest;
import android.hardware.camera2.params.MeteringRectangle;
import android.hardware.camera2.params.StreamConfigurationMap;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.util.Size;
import android.view.LayoutInflater;
import android.view.Surface;
import android.view.TextureView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.Toast;

import com.belnovel.mobile.ScreenshotSaver;
import com.meldatec.mobile.cfc_companion_app.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.concurrent.Semaphore;
import java.util.concurrent.TimeUnit;

@SuppressLint("ValidFragment")
@TargetApi(Build.VERSION_CODES.LOLLIPOP)
class Camera2Fragment extends BaseOcrFragment {
    /**
     * These wrap the SurfaceTextures of textureView and textureView2. createCameraPreviewSession
     * creates them before configureCaptureRequest adds both as targets of every request.
     */
    protected Surface previewSurface;
    protected Surface captureSurface;
    /**
     * Set by connectCamera to the first usable camera; while it is null, startPreview returns
     * without opening anything.
     */
    protected String cameraId;
    protected CameraDevice cameraDevice;
    /**
     * Requests the session repeats once configured: one entry uses setRepeatingRequest, more than
     * one uses setRepeatingBurst in list order.
     */
    protected List<CaptureRequest> requests;
    protected AutoFitTextureView textureView2;
    private CameraCaptureSession captureSession;
    /**
     * Null until openCamera runs; cropBitmap skips frames while it is null.
     */
    private CropRegion cropParams = null;
    /**
     * One permit, taken before the camera is opened. It is returned in onOpened, onDisconnected or
     * onError, or right away when the open call throws; releaseCamera also takes it, so closing
     * waits for an open in progress.
     */
    private Semaphore cameraLock = new Semaphore(1);
    /**
     * Shared with subclasses, which keep adding settings after configureCaptureRequest and build
     * further requests from it.
     */
    CaptureRequest.Builder requestBuilder;

    /**
     * {@link android.hardware.camera2.CameraDevice.StateCallback} is called when {@link android.hardware.camera2.CameraDevice} changes its state.
     */
    private final CameraDevice.StateCallback stateCallback = new CameraDevice.StateCallback() {
        // Returns the permit taken in startPreview, then stores the device so
        // createCameraPreviewSession can build requests and the session from it.
        @Override
        public void onOpened(CameraDevice camera) {
            cameraLock.release();
            cameraDevice = camera;
            createCameraPreviewSession();
        }

        @Override
        public void onDisconnected(CameraDevice camera) {
            // Clearing cameraDevice here and in onError lets a later onConfigured return early and
            // lets startPreview open the camera again.
            cameraLock.release();
            camera.close();
            cameraDevice = null;
        }

        @Override
        public void onError(CameraDevice camera, int error) {
            cameraLock.release();
            camera.close();
            cameraDevice = null;
            // After an error the hosting activity is finished, but only while the fragment is
            // still attached to one.
            Activity activity = getActivity();
            if (null != activity) {
                activity.finish();
            }
        }

        @Override
        public void onClosed(CameraDevice camera) {
            // Background threads are stopped only once the device reports it is fully closed,
            // including after releaseCamera closes it.
            stopBackgroundThreads();
        }
    };

    /**
     * Runs on processingExecutor. The availability check skips frames after textureView2 has lost
     * its surface, where getBitmap would return null.
     */
    protected final Runnable frameTask = new Runnable() {
        @Override
        public void run() {
            if (isTextureAvailable()) {
                captureBitmap();
                cropBitmap();
            } else {
                Log.w("BelnovelOCRFragmentNew", "onSurfaceTextureUpdated but not available - ignoring");
            }
        }};

    private final TextureView.SurfaceTextureListener surfaceListener2 = new TextureView.SurfaceTextureListener() {

        @Override
        public void onSurfaceTextureAvailable(SurfaceTexture texture, int width, int height) { }

        @Override
        public void onSurfaceTextureSizeChanged(SurfaceTexture texture, int width, int height) { }

        // Returning true lets the view release the SurfaceTexture itself.
        @Override
        public boolean onSurfaceTextureDestroyed(SurfaceTexture texture) {
            return true;
        }

        // Called for each new frame on textureView2. A frame is processed only when no task is
        // running on the executor, so frames that arrive during processing are dropped rather than
        // queued.
        @Override
        public void onSurfaceTextureUpdated(SurfaceTexture texture) {
            if (processingExecutor != null) {
                //Save the last_frame
                if (processingExecutor.getActiveCount() == 0)
                {
                    processingExecutor.submit(frameTask);
                }
            }
        }
    };

    protected boolean isTextureAvailable() {
        return textureView2.isAvailable();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = super.onCreateView(inflater, container, savedInstanceState);

        ImageView saveButton = (ImageView)rootView.findViewById(R.id.save_button);

        return rootView;
    }

    /**
     * textureView2 is looked up before the base call so it is already set for anything that call
     * triggers; isTextureAvailable and the listener methods dereference it.
     */
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        textureView2 = (AutoFitTextureView)view.findViewById(R.id.cropped_preview);

        super.onViewCreated(view, savedInstanceState);
    }

    /**
     * Closes the session before the device while holding the permit. The acquire blocks until a
     * pending open has reached a device callback.
     */
    @Override
    protected void releaseCamera() {
        try {
            cameraLock.acquire();
            if (null != captureSession) {
                captureSession.close();
                captureSession = null;
            }
            if (null != cameraDevice) {
                cameraDevice.close();
                cameraDevice = null;
            }
        } catch (InterruptedException e) {
            throw new RuntimeException("Interrupted while trying to lock camera closing.", e);
        } finally {
            cameraLock.release();
        }
    }

    /**
     * Opens no device. It derives cropParams from the current layout: the preview aspect ratio,
     * the viewfinder's share of textureView's width, and pctY, which is the viewfinder top as a
     * fraction of textureView's visible height.
     */
    @Override
    protected void openCamera() {
        Rect fullVfRect = new Rect();
        textureView.getGlobalVisibleRect(fullVfRect);

        double imageViewHeight = fullVfRect.height();

        // Example: a viewfinder top of 300 in a visible height of 1200 gives pctY 0.25.
        double pctY = ((double)viewfinderRect.top)/imageViewHeight;

        // The ratio passed is preview height over width in landscape and width over height
        // otherwise; a 1280x720 preview gives 0.5625 or about 1.778.
        if (this.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            cropParams = new CropRegion(peripheralParams, ((double)this.previewHeight) / ((double)this.previewWidth), ((double)viewfinderRect.width()) / ((double)textureView.getWidth()), pctY);
            Log.v("TEST", "PARAMS -- Landscape calc for actual view finder ratio: (" + viewfinderRect.width() + " / " + textureView.getWidth() + ")");

        } else {
            cropParams = new CropRegion(peripheralParams, ((double)this.previewWidth) / ((double)this.previewHeight), ((double)viewfinderRect.width()) / ((double)textureView.getWidth()), pctY);
            Log.v("TEST", "PARAMS -- Non-Landscape calc for actual view finder ratio: (" + viewfinderRect.width() + " / " + textureView.getWidth() + ")");
        }
    }

    @Override
    protected void attachSurfaceListener() {
        super.attachSurfaceListener();
        textureView2.setSurfaceTextureListener(surfaceListener2);
    }

    @Override
    protected void removeSurfaceListener() {
        super.removeSurfaceListener();
        textureView2.setSurfaceTextureListener(null);
    }

    /**
     * Opens the camera only when no converged record exists, no device is open and both texture
     * views have surfaces; otherwise it does nothing.
     */
    @Override
    protected synchronized void startPreview(SurfaceTexture surface) {
        Log.v("TEST", "OpenCamera called");

        if (recordSet != null) {
            Log.d("BelnovelOCRFragmentNew", "NOT opening camera, because a converged record was found");
        } else if (null == cameraDevice && textureView.isAvailable() && textureView2.isAvailable()) {
            Log.d("BelnovelOCRFragmentNew", "INIT openCamera size " + textureView.getWidth() + "x" + textureView.getHeight());

            // connectCamera picks the camera and preview size; a null cameraId afterwards means
            // none was usable.
            connectCamera();
            if (null == cameraId) {
                return;
            }

            CameraManager manager = (CameraManager) getActivity().getApplicationContext().getSystemService(Context.CAMERA_SERVICE);
            try {
                // The permit is returned by stateCallback, or below when opening throws. A prior open or close gets up
                // to 2.5 s to finish.
                if (!cameraLock.tryAcquire(2500, TimeUnit.MILLISECONDS)) {
                    throw new RuntimeException("Time out waiting to lock camera opening.");
                }
                manager.openCamera(cameraId, stateCallback, null);
            } catch (CameraAccessException e) {
                cameraLock.release();
                e.printStackTrace();
            } catch (InterruptedException e) {
                throw new RuntimeException("Interrupted while trying to lock camera opening.", e);
            } catch (SecurityException e) {
                cameraLock.release();
                e.printStackTrace();
            }
        }
    }

    /**
     * Takes the first camera in list order that is not front-facing and reports a stream
     * configuration map, sizes the preview from it and returns. Cameras that fail either test are
     * skipped.
     */
    @Override
    protected void connectCamera() {
        CameraManager manager = (CameraManager) this.getActivity().getApplicationContext().getSystemService(Context.CAMERA_SERVICE);
        try {

            for (String cameraLocalId : manager.getCameraIdList()) {
                CameraCharacteristics characteristics = manager.getCameraCharacteristics(cameraLocalId);

                // Unboxing a missing LENS_FACING value throws NullPointerException, which the
                // catch below handles.
                if (characteristics.get(CameraCharacteristics.LENS_FACING) == CameraCharacteristics.LENS_FACING_FRONT) {
                    continue;
                }

                StreamConfigurationMap map = characteristics.get(
                        CameraCharacteristics.SCALER_STREAM_CONFIGURATION_MAP);

                if (map == null) {
                    continue;
                }

                // The largest SurfaceTexture output by area only sets the target aspect ratio for
                // chooseOptimalSize.
                Size largest = Collections.max(Arrays.asList(map.getOutputSizes(SurfaceTexture.class)), new PreviewSizeComparator());

                chooseOptimalSize(map.getOutputSizes(SurfaceTexture.class), largest);

                // The view's ratio is width over height on screen, so in portrait the preview
                // size, which follows the sensor orientation, is swapped.
                if (this.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
                    textureView.setAspectRatio(previewWidth, previewHeight);
                } else {
                    textureView.setAspectRatio(previewHeight, previewWidth);
                }
                this.cameraId = cameraLocalId;
                return;
            }
        } catch (CameraAccessException e) {
            e.printStackTrace();
        } catch (NullPointerException e) {
            // Currently an NPE is thrown when the Camera2API is used but not supported on the
            // device this code runs.
            e.printStackTrace();
            Toast.makeText(getActivity().getApplicationContext(), "This device doesn't support Camera2 API.", Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Orders sizes by pixel area. The products are computed as long so large sizes cannot overflow
     * int, and signum reduces the difference to -1, 0 or 1.
     */
    static class PreviewSizeComparator implements Comparator<Size> {

        @Override
        public int compare(Size lhs, Size rhs) {
            return Long.signum((long) lhs.getWidth() * lhs.getHeight() -
                    (long) rhs.getWidth() * rhs.getHeight());
        }

    }

    /**
     * Sets previewWidth and previewHeight to the smallest output with desiredSize's aspect ratio
     * whose width reaches the longer side of textureView. If none qualifies, it falls back to the
     * first listed size.
     */
    private void chooseOptimalSize(Size[] choices, Size desiredSize) {
        int desiredWidth = desiredSize.getWidth();
        int desiredHeight = desiredSize.getHeight();

        int desiredMinHeight = (textureView.getWidth() > textureView.getHeight()) ? textureView.getWidth() : textureView.getHeight();

        List<Size> candidates = new ArrayList<>();

        Size result;
        for (Size option : choices) {
            // Example: desired 4000x3000 and a 1080x1920 textureView give a minimum of 1920.
            // 1920x1440 passes because 1920*3000/4000 = 1440, while 1280x960 fails on width. The
            // ratio test uses integer division, so it must match exactly after truncation.
            if (option.getHeight()==option.getWidth()*desiredHeight/desiredWidth && option.getWidth() >= desiredMinHeight) {
                candidates.add(option);
            }
        }

        if (candidates.size() > 0) {
            result = Collections.min(candidates, new PreviewSizeComparator());
        }
        else {
            Log.w("BelnovelOCRFragmentNew", "Couldn't find any suitable preview size");
            result = choices[0];
        }

        Log.d("BelnovelOCRFragmentNew", "preview desiredWidth from chooseOptimalSize " + result.getWidth() + " desiredHeight " + result.getHeight());

        // On API 22 and later, the choice above is replaced by 1280x720 whatever the camera lists.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP_MR1) {
            Log.d("BelnovelOCRFragmentNew", "overriding preview size for Lollipop");
            // Attempt to use hard-coded resolution
            result = new Size(1280, 720);
        }

        previewWidth = result.getWidth();
        previewHeight = result.getHeight();

        Log.d("BelnovelOCRFragmentNew", "using preview desiredWidth " + previewWidth + "x" + previewHeight);
    }

    /**
     * Creates a new {@link android.hardware.camera2.CameraCaptureSession} for camera preview.
     */
    private void createCameraPreviewSession() {
        Log.d("BelnovelOCRFragmentNew", "INIT createCameraPreviewSession");

        final SurfaceTexture texture;
        final SurfaceTexture texture2;

        Log.d("BelnovelOCRFragmentNew", "TEXTUREAVAIL about to get surface texture from texture view");
        texture = textureView.getSurfaceTexture();
        texture2 = textureView2.getSurfaceTexture();

        Log.d("BelnovelOCRFragmentNew", "setDefaultBufferSize " + previewWidth + "x" + previewHeight);
        // Both buffers use the preview size, so textureView2 receives the full frame; only its
        // on-screen size follows the crop output in cropParams.
        texture.setDefaultBufferSize(previewWidth, previewHeight);
        textureView2.setAspectRatio(cropParams.outWidth, cropParams.outHeight);

        // The layout params are edited in place, giving the second view exactly the crop output
        // size in pixels.
        ViewGroup.LayoutParams params = textureView2.getLayoutParams();
        params.width = cropParams.outWidth;
        params.height = cropParams.outHeight;

        texture2.setDefaultBufferSize(previewWidth, previewHeight);

        // The surfaces must exist before configureCaptureRequest, which adds both as request
        // targets; an overriding subclass sees the same order.
        previewSurface = new Surface(texture);
        captureSurface = new Surface(texture2);

        // A subclass override may replace requests here, before the session starts using them.
        this.configureCaptureRequest();

        // CameraAccessException is only logged. IllegalStateException, which createCaptureSession
        // throws once the device is closed, is swallowed and leaves no session.
        try {
            Log.d("BelnovelOCRFragmentNew", "INIT createCaptureSession");

            cameraDevice.createCaptureSession(Arrays.asList(previewSurface, captureSurface),
                    new CameraCaptureSession.StateCallback() {

                        @Override
                        public void onConfigured(CameraCaptureSession session) {
                            // The camera is already closed
                            if (null == cameraDevice) {
                                return;
                            }

                            // When the session is ready, we start displaying the preview.
                            captureSession = session;
                            try {
                                // Finally, we start displaying the camera preview.
                                if (1 == requests.size()) {
                                    Log.d("BelnovelOCRFragmentNew", "INIT setRepeatingRequest");
                                    captureSession.setRepeatingRequest(requests.get(0), null, null);
                                } else {
                                    Log.d("BelnovelOCRFragmentNew", "INIT setRepeatingBurst");
                                    // Repeats the whole list in order, such as the 45 requests
                                    // built by the focus variant.
                                    captureSession.setRepeatingBurst(requests, null, null);
                                }
                            } catch (CameraAccessException e) {
                                e.printStackTrace();
                            }
                        }

                        @Override
                        public void onConfigureFailed(
                                CameraCaptureSession cameraCaptureSession) {
                            Log.e("BelnovelOCRFragmentNew", "Configure failed");
                        }
                    }, null
            );
        } catch (CameraAccessException e) {
            e.printStackTrace();
        } catch (IllegalStateException e) {
            // Ignored.
        }
    }

    /**
     * Maps the vertical band of cropRect, given in preview pixels, onto the sensor's active array
     * and keeps the full extent along the other sensor axis. The axis and direction depend on
     * rotation, which configureCaptureRequest sets before calling this. Returns null when no crop
     * area is known.
     */
    protected MeteringRectangle computeMeteringRectangle(Rect sensorRect) {
        Rect newRect = null;
        if (cropRect == null) {
            Log.e("BelnovelOCRFragmentNew", "null picture area of interest, using auto focus and metering areas");
            return null;
        }

        Log.d("BelnovelOCRFragmentNew", "Camera rotation: " + rotation);

        // Example for 90: previewWidth 1280, cropRect top 320 and bottom 640, and a sensor width
        // of 4000 give x from 1000 to 2000; 270 mirrors the band to 2000 to 3000. 180 flips the
        // band along y using previewHeight, and 0 or any other value maps it along y unchanged.
        switch (rotation) {
            case 90:
                newRect = new Rect((int)Math.round(((double)cropRect.top/(double)previewWidth) * sensorRect.width()), 0, (int)Math.round(((double)cropRect.bottom/(double)previewWidth) * sensorRect.width()), sensorRect.height());
                break;
            case 270:
                newRect = new Rect((int)Math.round((((double)(previewWidth-cropRect.bottom))/(double)previewWidth) * sensorRect.width()),0,(int)Math.round((((double)(previewWidth-cropRect.top))/(double)previewWidth) * sensorRect.width()), sensorRect.height());
                break;
            case 180:
                newRect = new Rect(0, (int)Math.round((((double)(previewHeight-cropRect.bottom))/(double)previewHeight) * sensorRect.height()), sensorRect.width(), (int)Math.round((((double)(previewHeight-cropRect.top))/(double)previewHeight) * sensorRect.height()));
                break;
            default:
                newRect = new Rect(0, (int)Math.round(((double)cropRect.top/(double)previewHeight) * sensorRect.height()), sensorRect.width(), (int)Math.round(((double)cropRect.bottom/(double)previewHeight) * sensorRect.height()));
        }

        Log.d("BelnovelOCRFragmentNew", "L: " + newRect.left +
                " R: " + newRect.right +
                " T: " + newRect.top +
                " B: " + newRect.bottom);

        // Coordinates are only clamped from below at 0.
        newRect.left = Math.max(0, newRect.left);
        newRect.right = Math.max(0, newRect.right);
        newRect.top = Math.max(0, newRect.top);
        newRect.bottom = Math.max(0, newRect.bottom);

        // 1000 is MeteringRectangle's highest weight.
        return new MeteringRectangle(newRect, 1000);
    }

    /**
     * Builds requestBuilder from the preview template with both surfaces as targets and leaves
     * requests holding one request built from it. cameraDevice, cameraId, previewSurface and
     * captureSurface must already be set.
     */
    protected void configureCaptureRequest() {
        try {
            requestBuilder = cameraDevice.createCaptureRequest(CameraDevice.TEMPLATE_PREVIEW);
            requestBuilder.addTarget(previewSurface);
            requestBuilder.addTarget(captureSurface);

            CameraManager manager = (CameraManager) this.getActivity().getApplicationContext().getSystemService(Context.CAMERA_SERVICE);
            CameraCharacteristics characteristics = manager.getCameraCharacteristics(this.cameraId);
            StreamConfigurationMap map = characteristics.get(
                    CameraCharacteristics.SCALER_STREAM_CONFIGURATION_MAP);

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP_MR1) {
                Log.d("BelnovelOCRFragmentNew", map != null && map.isOutputSupportedFor(previewSurface) ? "OUTPUTSUPPORT true" : "OUTPUTSUPPORT false");
            }

            // rotation must be assigned here, before computeMeteringRectangle reads it below; a
            // missing sensor orientation counts as 0.
            Integer tmpRotation = characteristics.get(CameraCharacteristics.SENSOR_ORIENTATION);
            rotation = (tmpRotation == null) ? 0 : tmpRotation;
            Log.d("BelnovelOCRFragmentNew", "Camera sensor orientation: " + rotation);

            // A missing maximum counts as 0, which leaves that region type unset.
            Integer numAeRegions = characteristics.get(CameraCharacteristics.CONTROL_MAX_REGIONS_AE);
            if (numAeRegions == null) {
                numAeRegions = 0;
            }
            Log.d("BelnovelOCRFragmentNew", "max exposure regions = " + numAeRegions);

            Integer numAfRegions = characteristics.get(CameraCharacteristics.CONTROL_MAX_REGIONS_AF);
            if (numAfRegions == null) {
                numAfRegions = 0;
            }
            Log.d("BelnovelOCRFragmentNew", "max focus regions = " + numAfRegions);

            if (numAeRegions > 0 || numAfRegions > 0) {
                // One rectangle computed from the active array size serves both AF and AE. Each is
                // set only when the camera supports at least one region of that kind.
                MeteringRectangle[] meteringRegions = new MeteringRectangle[]{computeMeteringRectangle(characteristics.get(CameraCharacteristics.SENSOR_INFO_ACTIVE_ARRAY_SIZE))};
                if (numAfRegions > 0) {
                    requestBuilder.set(CaptureRequest.CONTROL_AF_REGIONS, meteringRegions);
                }

                if (numAeRegions > 0) {
                    requestBuilder.set(CaptureRequest.CONTROL_AE_REGIONS, meteringRegions);
                }
            }

            Log.d("BelnovelOCRFragmentNew", "Camera hardware level = " + characteristics.get(CameraCharacteristics.INFO_SUPPORTED_HARDWARE_LEVEL));

            // Uses a still-capture intent on a preview template, with continuous-picture AF; the
            // torch is turned on only when needsFlash returns true.
            requestBuilder.set(CaptureRequest.CONTROL_CAPTURE_INTENT,
                    CameraMetadata.CONTROL_CAPTURE_INTENT_STILL_CAPTURE);
            requestBuilder.set(CaptureRequest.CONTROL_MODE,
                    CameraMetadata.CONTROL_MODE_AUTO);
            requestBuilder.set(CaptureRequest.CONTROL_AE_MODE,
                    CameraMetadata.CONTROL_AE_MODE_ON);
            if (this.needsFlash()) {
                requestBuilder.set(CaptureRequest.FLASH_MODE,
                        CameraMetadata.FLASH_MODE_TORCH);
            }
            requestBuilder.set(CaptureRequest.JPEG_ORIENTATION, ORIENTATIONS.get(rotation));
            requestBuilder.set(CaptureRequest.CONTROL_AF_MODE,
                    CameraMetadata.CONTROL_AF_MODE_CONTINUOUS_PICTURE);

            // Built from the builder's current state, so later changes to requestBuilder by
            // subclasses do not affect this request.
            CaptureRequest captureRequest = requestBuilder.build();

            requests = new ArrayList<>();
            requests.add(captureRequest);

        } catch (CameraAccessException e) {
            e.printStackTrace();
        }
    }

    /**
     * Adds the uncropped bitmap of the second view, named with the base class's debugTimestamp and
     * a -pre-crop suffix.
     */
    @Override
    protected void saveDebugImages() {
        super.saveDebugImages();

        ScreenshotSaver.saveScreenshot(textureView2.getBitmap(), debugTimestamp + "-pre-crop");
    }

    /**
     * getBitmap copies textureView2's current content into a new bitmap at the view's size, or
     * returns null when the view has no surface.
     */
    protected void captureBitmap() {
        last_frame = textureView2.getBitmap();
    }

    /**
     * Skips the frame when there is no bitmap, when the bitmap is empty, or when openCamera has
     * not yet filled cropParams.
     */
    protected void cropBitmap() {
        if (last_frame == null) {
            Log.w("BelnovelOCRFragmentNew", "loadBitmap got null bitmap from preview");
            return;
        } else if (last_frame.getWidth() == 0) {
            Log.w("BelnovelOCRFragmentNew", "loadBitmap got zero size bitmap from preview");
            return;
        } else if (cropParams == null) {
            Log.w("BelnovelOCRFragmentNew", "loadBitmap with uninitialized cropping params");
            return;
        }

        // The origin comes from cropParams and the size from peripheralParams. The region must lie
        // inside last_frame, or createBitmap throws IllegalArgumentException.
        croppedBitmap = Bitmap.createBitmap(last_frame,
                cropParams.cropX,
                cropParams.cropY,
                peripheralParams.cropX,
                peripheralParams.cropY);

        // processFrame runs on the thread that ran frameTask, and only after a successful crop.
        this.processFrame();
    }
}
