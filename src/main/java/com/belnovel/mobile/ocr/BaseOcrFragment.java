package com.belnovel.mobile.ocr;

import android.app.Fragment;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.SurfaceTexture;
import android.os.Bundle;
import android.util.Log;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.TextureView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.belnovel.mobile.OcrPeripheral;
import com.belnovel.mobile.ScreenshotSaver;
import com.belnovel.mobile.vitals.VitalRecord;
import com.meldatec.mobile.cfc_companion_app.R;

import java.io.IOException;
import java.io.InputStream;
import java.lang.ref.WeakReference;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 * Base for the OCR camera screens; subclasses supply connectCamera, openCamera, startPreview and
 * releaseCamera. onStart connects the camera, onResume restarts the preview and executors, and
 * onPause stops the preview before the executors.
 */
abstract class BaseOcrFragment extends Fragment {

    // Display rotation to orientation in degrees
    protected static final SparseIntArray ORIENTATIONS = new SparseIntArray();

    static {
        // Maps a display rotation index (0..3) to degrees; for example, rotation 1 maps to 0 and
        // rotation 3 maps to 180.
        ORIENTATIONS.append(0, 90);
        ORIENTATIONS.append(1, 0);
        ORIENTATIONS.append(2, 270);
        ORIENTATIONS.append(3, 180);
    }

    // Settings
    protected boolean debugMode = true;
    long debugTimestamp;
    protected int rotation = 0;

    // Rectangles for restricting view/processing area
    protected Rect cropRect = null;
    protected Rect viewfinderRect = null;

    // View stuff
    protected AutoFitTextureView textureView;
    protected FrameLayout viewfinderLayout = null;
    protected ImageView overlayView = null;

    // Thread Executors
    protected final BlockingQueue<Runnable> taskQueue = new LinkedBlockingQueue<Runnable>();
    protected ThreadPoolExecutor processingExecutor = null; // image processing executor
    protected ExecutorService callbackExecutor = null; // executor for listener callbacks

    // Bitmap handling
    protected Bitmap croppedBitmap = null;
    protected Bitmap debugBitmap = null;
    Bitmap last_frame = null;

    // OCR Params/Peripheral
    protected OCRPeripheralParams peripheralParams = null;
    protected OcrPeripheral peripheral = null;

    // Camera state
    protected int previewWidth;
    protected int previewHeight;

    // Listener
    protected WeakReference<OcrCallback> listenerRef = new WeakReference<OcrCallback>(null);

    VitalRecord recordSet = null;

    /*
    Constructor - check for SDK feature allowance.
     */
    public BaseOcrFragment() {
        if (!AccessControl.isAccessAllowed(AccessControl.Feature.OCR)) {
            AccessControl.denyAccess(AccessControl.Feature.OCR);
        }
    }


    /**
     * Sets the current peripheral and loads its default Module 7 parameters.
     */
    final void setPeripheral(OcrPeripheral newPeripheral) {
        if (newPeripheral == null) {
            throw new IllegalArgumentException("null OCR peripheral provided to Fragment");
        }
        peripheral = newPeripheral; // cache for later use
        // calculateRects and needsFlash read these params, so a peripheral must be set before the
        // surface becomes available.
        peripheralParams = Module7Interface.setDefaultParameters(newPeripheral.getOcrPeripheralType()); // hand off to Module 7 via loading defaults
        if (debugMode) {
            Module7Interface.setNativeModuleDebugModeOn(); // extra logging / debug images
        } else {
            Module7Interface.setNativeModuleDebugModeOff(); // no native logging / debug images
        }

        // Disable the convergence timeout of Module7.
        Module7Interface.disableConvergenceTimeout();

    }

    /**
     * Set a listener for the results of the processed frames.
     */
    final void setListener(OcrCallback newListener) {
        // Held weakly so the fragment never keeps the listener alive; once it is collected, every
        // callback is skipped.
        listenerRef = new WeakReference<OcrCallback>(newListener);
    }


    /**
     * Sets whether or not the fragment is in debug mode
     */
    final void setDebugMode(boolean debugModeValue) {
        debugMode = debugModeValue;
        if (debugMode) {
            Module7Interface.setNativeModuleDebugModeOn(); // extra logging / debug images
        } else {
            Module7Interface.setNativeModuleDebugModeOff(); // no native logging / debug images
        }
    }



    /**
     * Load fragment from xml layout.
     * @param inflater the layout inflater to use to read the layout
     * @param container not null if the fragment is displayed in one
     * @param savedInstanceState unused parameter
     * @return a view loaded from the xml layout
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Log.d("BelnovelOCRFragment","INIT onCreateView");
        // The fragment framework attaches the returned view itself, so the view is not attached to
        // the container here.
        View view = inflater.inflate(R.layout.fragment_ocr, container, false);
        viewfinderLayout = (FrameLayout) view.findViewById(R.id.viewfinder);
        if (viewfinderLayout == null) {
            throw new IllegalStateException("OCR fragment must have viewfinder view");
        }

        overlayView = (ImageView) view.findViewById(R.id.overlay_view);

        if (overlayView == null) {
            throw new IllegalStateException("OCR fragment must have overlay ImageView");
        }

        return view;
    }



    /**
     * General initialization that's part of the lifecycle - capture the view after the fragment
     * is inflated.
     * @param view the root view of the fragment
     * @param savedInstanceState unused parameter
     */

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {

        textureView = (AutoFitTextureView) view.findViewById(R.id.texture);

    }

    @Override
    public void onPause() {

        super.onPause();

        // The camera is released and the surface listener removed before the executors are shut
        // down.
        stopPreview();

        stopBackgroundThreads();

        //clean up anything retained from bitmap related code
        debugBitmap = null;
        croppedBitmap = null;
        last_frame = null;

    }

    @Override
    public void onResume() {
        super.onResume();

        Log.d("BelnovelOCRFragment","INIT onResume");

        restartPreview();
    }


    @Override
    public void onStart() {
        Log.d("BelnovelOCRFragment", "INIT onStart");
        super.onStart();
        connectCamera();
    }


    protected abstract void connectCamera();

    /**
     * A listener for {@link #textureView}.
     */
    protected final TextureView.SurfaceTextureListener surfaceListener

            = new TextureView.SurfaceTextureListener() {

        @Override
        public void onSurfaceTextureAvailable(SurfaceTexture texture, int width, int height) {
            Log.i("BelnovelOCRFragment","INIT onSurfaceTextureAvailable");
            // Order matters: adjustViewfinder reads viewfinderRect, so the rects must exist before
            // it runs.
            calculateRects();
            openCamera();
            adjustViewfinder();
            startPreview(texture);

        }

        @Override
        public void onSurfaceTextureSizeChanged(SurfaceTexture texture, int width, int height) {
            Log.i("BelnovelOCRFragment","INIT onSurfaceTextureSizeChanged");
            // Only the cached frame is dropped on resize; the rects are not recalculated here.
            last_frame = null;
        }

        @Override
        public boolean onSurfaceTextureDestroyed(SurfaceTexture texture) {
            // Returning true lets the TextureView release the SurfaceTexture itself.
            return true;
        }

        @Override
        public void onSurfaceTextureUpdated(SurfaceTexture texture) {
            onTextureUpdated(texture);
        }

    };

    protected void onTextureUpdated(SurfaceTexture texture) {

    }


    protected abstract void openCamera();

    /**
     * Start the camera preview for this fragment, and begin processing frames if necessary.
     * @param mSurfaceTexture the surface to use for camera preview
     */
    protected abstract void startPreview(SurfaceTexture mSurfaceTexture);

    /**
     * Calculate regions of interest in the viewfinder and be sent to OCR.
     * Relies on view being inflated. Can only be called after module7 params loaded.
     * @throws IllegalStateException if the needed views are not ready
     */
    protected void calculateRects() {

        if (textureView == null) {
            throw new IllegalStateException("must have texture view before calculating rects");
        }

        // All rects are relative to the texture's visible area; only its width and height are
        // used, not its screen offset.
        Rect globalTextureRect = new Rect();
        textureView.getGlobalVisibleRect(globalTextureRect);

        final double frmWidth = globalTextureRect.width();
        final double frmHeight = globalTextureRect.height();
        // This is half the frame height; the crop buffer's bottom is clamped to the vertical
        // middle of the frame.
        final double frmCenterHorizontal = frmHeight / 2;

        // Worked example: frame 1080x1920, scale 0.8, zoom 2, cropX/cropY 400/200, brightness 0.5,
        // threshold 0.1. Target 864x432, buffer 1728x864, top 192.
        double targetWidth = frmWidth * peripheralParams.scale;
        double targetHeight = targetWidth / peripheralParams.zoom;
        final double aspectRatio = peripheralParams.cropX / (double)peripheralParams.cropY;
        double zoomedWidth = targetWidth / peripheralParams.brightness;
        double zoomedHeight = zoomedWidth / aspectRatio;

        double bufrW = zoomedWidth;
        double bufrH = zoomedHeight;

        double calculatedTop = frmHeight * peripheralParams.threshold;

        // check if offset is resulting in image clipping
        double bufrTop = calculatedTop - (bufrH - targetHeight) / 2.0;

        // prevent clipping at top of image and add to offset the amount disappearing over the top
        if (bufrTop < 0) {
            calculatedTop -= bufrTop;
            bufrTop = 0;
        }

        // catch clipping at bottom edge and scale down target
        if ((bufrTop + bufrH) > frmCenterHorizontal) {
            bufrH = frmCenterHorizontal - bufrTop;
            bufrW = bufrH * aspectRatio;
            double scale = bufrH / zoomedHeight;
            targetHeight *= scale;
            targetWidth *= scale;
        }

        // catch clipping at right and scale down target
        if (bufrW > frmWidth) {
            double scale = frmWidth / bufrW;
            targetWidth *= scale;
            targetHeight *= scale;
            bufrW *= scale;
            bufrH *= scale;
        }

        // Both rects are centred horizontally. In the example the viewfinder is 270..810 by
        // 216..486 and the crop is 0..1080 by 0..540.
        int targetWidthLeft = (int) Math.round((frmWidth - targetWidth) / 2);

        viewfinderRect = new Rect();
        viewfinderRect.left = targetWidthLeft;
        viewfinderRect.right = (int) Math.round(frmWidth - targetWidthLeft);
        viewfinderRect.top = (int) Math.round(calculatedTop);
        viewfinderRect.bottom = viewfinderRect.top + (int) Math.round(targetHeight);

        int cropLeft = (int) Math.round((frmWidth - bufrW) / 2);
        cropRect = new Rect();
        cropRect.left = cropLeft;
        cropRect.right = (int) Math.round(frmWidth - cropLeft);
        cropRect.top = (int) Math.round(bufrTop);
        cropRect.bottom = cropRect.top + (int) Math.round(bufrH);

    }


    /**
     * Requires calculateRects to have run and a peripheral to be set, because both viewfinderRect
     * and the overlay path are read.
     */
    protected void adjustViewfinder() {

        if (viewfinderLayout == null) {
            throw new IllegalStateException("tried to adjust viewfinder when no relevant view available");
        }

        Rect globalTextureRect = new Rect();
        textureView.getGlobalVisibleRect(globalTextureRect);

        final int width = globalTextureRect.width();
        final int height = globalTextureRect.height();

        RelativeLayout container = (RelativeLayout) textureView.getParent();


        // Half of the size difference between the parent and the texture, used to place the
        // viewfinder in the parent's coordinates.
        int wdiff = container.getWidth() - width;
        final int marginX = (int) Math.round(wdiff / 2.0);
        int hdiff = container.getHeight() - height;
        final int marginY = (int) Math.round(hdiff / 2.0);
        boolean activated;

        InputStream ovrlyStream = null;
        final Bitmap overlayBitmap;
        //load overlay image from assets
        String ovrlyPath = peripheral.getOverlayImagePath();

        try {
            ovrlyStream = getActivity().getAssets().open(ovrlyPath);
            Bitmap ovrlyBm = BitmapFactory.decodeStream(ovrlyStream);

            double scale = peripheral.getScaleFactor();

            overlayBitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(overlayBitmap);

            // undo scale reduction of Module7 to fit overlay to target area
            double scaledH = scale * viewfinderRect.height();
            double scaledW = ovrlyBm.getWidth() * (scaledH / ovrlyBm.getHeight());

            // find center of viewfinder for scaling
            double centerx = viewfinderRect.left + ((double) viewfinderRect.width() / 2);
            double centery = viewfinderRect.top + ((double) viewfinderRect.height() / 2);

            // find top left of overlay based on viewfinder's center
            double l = centerx - (scaledW / 2);
            double t = centery - (scaledH / 2);

            Paint paint = new Paint();
            paint.setFilterBitmap(true);
            canvas.drawBitmap(ovrlyBm, null, new Rect((int) Math.round(l), (int) Math.round(t), (int) Math.round(l + scaledW), (int) Math.round(t + scaledH)), paint);
            activated = false;

            // set up the image overlay

            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    ViewGroup.LayoutParams layoutParams = overlayView.getLayoutParams();
                    layoutParams.width = width;
                    layoutParams.height = height;
                    overlayView.setLayoutParams(layoutParams);
                    overlayView.setImageBitmap(overlayBitmap);
                    overlayView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
                }
            });

        } catch (IOException e) {
            // couldn't find image with the name specified by the peripheral
            activated = true;
            Log.w("BelnovelOCRFragment", "Did not find overlay asset so using viewfinder rect - was looking for:" + ovrlyPath);
        } finally {
            if (ovrlyStream != null) {
                try {
                    ovrlyStream.close();
                } catch (IOException e) {
                    Log.w("BelnovelOCRFragment", "Could not close overlay asset stream");
                }
            }
        }

        // The viewfinder frame is shown in debug mode, or whenever no overlay could be drawn.
        final boolean shouldActivateView = debugMode || activated;

        // overlay the viewfinder on whatever rectangles are calculated, on the ui thread
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) viewfinderLayout.getLayoutParams();
                layoutParams.width = viewfinderRect.width();
                layoutParams.height = viewfinderRect.height();
                layoutParams.setMargins(viewfinderRect.left + marginX, viewfinderRect.top + marginY, 0, 0);
                viewfinderLayout.setVisibility(shouldActivateView ? View.VISIBLE : View.GONE);
            }
        });

    }

    protected void removeSurfaceListener() {
        // The listener is cleared only once a surface exists.
        if (textureView.getSurfaceTexture() != null) {
            textureView.setSurfaceTextureListener(null);
        }
    }

    protected abstract void releaseCamera();

    protected void attachSurfaceListener() {
        textureView.setSurfaceTextureListener(surfaceListener);
    }

    protected void startBackgroundThreads() {
        Log.d("BelnovelOCRFragment", "INIT startBackgroundThreads");
        // Executors left from an earlier start are shut down before they are replaced.
        stopBackgroundThreads();
        // Exactly one processing thread; a keep-alive of 0 has no effect because the core and
        // maximum sizes are equal. The same queue is handed to every executor created here.
        processingExecutor = new ThreadPoolExecutor(1, 1, 0, TimeUnit.SECONDS, taskQueue);
        // Starts the worker up front rather than on the first submitted task.
        processingExecutor.prestartAllCoreThreads();
        callbackExecutor = Executors.newSingleThreadExecutor();
    }

    /**
     * Clears the converged record and restarts the preview.
     */
    void resetAndRestart() {
        recordSet = null;
        restartPreview();
    }


    private void restartPreview() {

        overlayView.setVisibility(View.VISIBLE);

        startBackgroundThreads();

        // The preview is started before the listener is attached again.
        startPreview(textureView.getSurfaceTexture());
        attachSurfaceListener();
    }

    protected void stopBackgroundThreads() {
        Log.d("BelnovelOCRFragment", "stopBackgroundThreads");
        if (processingExecutor != null) {
            // Waits at most one second per executor. The field is nulled only if that wait is not
            // interrupted.
            try {
                processingExecutor.shutdown();
                processingExecutor.awaitTermination(1, TimeUnit.SECONDS);
                processingExecutor = null;
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
        if (callbackExecutor != null) {
            try {
                callbackExecutor.shutdown();
                callbackExecutor.awaitTermination(1, TimeUnit.SECONDS);
                callbackExecutor = null;
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
    }


    /**
     * Cleanly shuts down the camera and fragment preview / stops image buffering.
     */
    void stopPreview() {

        // halt frame processing, as well as any other preview activity
        removeSurfaceListener();
        releaseCamera();

        // In debug mode, once a frame has been cropped, the overlay stays visible after the
        // preview stops.
        if (!debugMode || croppedBitmap == null) {
            overlayView.post(new Runnable() {
                @Override
                public void run() {
                    overlayView.setVisibility(View.GONE);
                }
            });
        }

    }


    protected void processFrame() {

        // Precondition: the cropped bitmap must be exactly cropX by cropY, or processing stops
        // with an exception.
        if (croppedBitmap.getWidth() != peripheralParams.cropX || croppedBitmap.getHeight() != peripheralParams.cropY) {
            // error cropping bitmap to right size
            Log.e("BelnovelOCRFragment", "Wrong cropped bitmap size "+croppedBitmap.getWidth()+","+croppedBitmap.getHeight()+" should be "+peripheralParams.cropX +","+peripheralParams.cropY);
            throw new IllegalStateException("Invalid crop size");
        }

        // send picture info to module 7 for processing
        Module7Interface.loadBitmapArrays(croppedBitmap);

        // run OCR process on current frame
        final VitalSnapResult result = Module7Interface.doOCR();

        // Converged: the camera is released before the record is parsed. recordSet is stored even
        // when parsing yields null.
        if (!Module7Interface.shouldContinue(result)) {
            stopPreview();
            final VitalRecord record = result.parseRecord(peripheral);

            recordSet = record;
            Log.d("BelnovelOCRFragment", "converged record set");

            // Listener callbacks run only when a record was parsed and the callback executor is
            // still alive.
            if (record != null && callbackExecutor != null) {

                callbackExecutor.submit(new Runnable() {
                    @Override
                    public void run() {
                        final OcrCallback listener = listenerRef.get();
                        if (listener != null) {
                            listener.onSnapResult(result);
                            // Marks the cropped bitmap in place, so onBitmapResult receives the
                            // marked image.
                            embedSteganography(croppedBitmap);
                            listener.onBitmapResult(record, croppedBitmap, peripheral);

                            if (debugMode) {
                                scheduleDebugSave();
                            }
                        }
                    }
                });
            }



        } else {
            //not a final result, notify listener of status

            callbackExecutor.submit(new Runnable() {
                @Override
                public void run() {
                    final OcrCallback listener = listenerRef.get();
                    if (listener != null) {
                        listener.onSnapResult(result);
                    }
                }
            });


        }

    }



    protected void scheduleDebugSave() {

        if(debugMode && croppedBitmap != null) {

            if(debugBitmap == null) {
                // Allocated once at the first crop size and reused by later saves.
                debugBitmap = Bitmap.createBitmap(croppedBitmap.getWidth(), croppedBitmap.getHeight(), Bitmap.Config.ARGB_8888);
            }

            Runnable saveDebugImages = new Runnable() {
                @Override
                public void run() {
                    saveDebugImages();
                }
            };

            getActivity().runOnUiThread(saveDebugImages);
        }

    }


    protected void saveDebugImages() {
        debugTimestamp = System.currentTimeMillis();

        Module7Interface.getDecoratedImage(debugBitmap);
        // Both files share one timestamp and differ only by the -dbg and -pri suffix.
        ScreenshotSaver.saveScreenshot(debugBitmap, debugTimestamp + "-dbg");
        ScreenshotSaver.saveScreenshot(croppedBitmap, debugTimestamp + "-pri");

        Log.d("BelnovelOCRFragment", "Debug images saved to storage.");
    }

    protected boolean needsFlash() {
        if (peripheralParams == null) {
            throw new IllegalStateException("need peripheral params before deciding on flash level");
        }
        // Strictly greater than: a contrast of 0.10 gives no flash, while 0.11 does.
        return peripheralParams.contrast > 0.10f;
    }

    /**
     * Writes one value per colour channel, three per pixel, along row stegInfo.height starting at
     * column stegInfo.width. The bitmap must be mutable and large enough to hold those pixels.
     */
    protected void embedSteganography(Bitmap sourceBitmap) {

        // steganography support
        OCRSteganographyInfo stegInfo = Module7Interface.getSteganographyBytes();
        for (int i = 0; i < stegInfo.channels; i++) {
            // For example, i = 4 lands in pixel column width + 1, in the green channel.
            int imgLoc = i / 3;
            imgLoc += stegInfo.width;
            int currentPix = sourceBitmap.getPixel(imgLoc, stegInfo.height);
            int newLoc = stegInfo.data[i];
            // shift negative values into a positive range
            if (newLoc < 0)
                newLoc += 256;
            int newPix;
            switch (i % 3) { // insert into the proper channel, three values per pixel
                case 0:
                    // Alpha is forced to that of WHITE, so every written pixel is opaque.
                    newPix = Color.argb(Color.alpha(Color.WHITE), newLoc, Color.green(currentPix), Color.blue(currentPix));
                    break;
                case 1:
                    newPix = Color.argb(Color.alpha(Color.WHITE), Color.red(currentPix), newLoc, Color.blue(currentPix));
                    break;
                case 2:
                    newPix = Color.argb(Color.alpha(Color.WHITE), Color.red(currentPix), Color.green(currentPix), newLoc);
                    break;
                default:
                    // Not reached, since i is never negative.
                    newPix = 0;
            }

            sourceBitmap.setPixel(imgLoc, stegInfo.height, newPix);

        }

    }




    /**
     * Derives the output size and crop origin from the peripheral params.
     */
    protected static class CropRegion {

        final double cropWidth, scaledHeight;
        final double marginX, marginY;
        final int cropX, cropY;
        final int frameWidth, frameHeight;
        final int outWidth, outHeight;
        final double scale;

        final double offsetY;

        CropRegion(OCRPeripheralParams peripheralParams, double aspectRatio, double targetResolution, double vOffset) {

            frameWidth = peripheralParams.cropX;
            frameHeight = peripheralParams.cropY;

            // Worked example: cropX/cropY 400/200, brightness 0.5, zoom 2, scale 0.8,
            // targetResolution 1.6, aspectRatio 1.5, vOffset 0.1. This gives cropWidth 200,
            // scaledHeight 100, margins 100 and 50, and scale 2.
            cropWidth = peripheralParams.brightness * (double) frameWidth;

            scaledHeight = cropWidth / peripheralParams.zoom;

            // margins around the cropped field
            marginX = (frameWidth - cropWidth) / 2.0;
            marginY = (frameHeight - scaledHeight) / 2.0;

            scale = targetResolution / peripheralParams.scale;

            // image scale has bearing on output image size
            outWidth = (int) Math.round(Math.max(cropWidth / peripheralParams.scale, frameWidth) / scale);
            outHeight = (int) Math.round(Math.max(outWidth * aspectRatio, frameHeight));
            offsetY = outHeight * vOffset;


            // Both origins are clamped at 0; in the example cropX and cropY are both 0.
            cropX = (int) Math.round(Math.max((outWidth - cropWidth) / 2.0 - marginX, 0));
            int right = Math.min(cropX + frameWidth, outWidth);

            cropY = (int) Math.round(Math.max(offsetY - marginY, 0));
            int bottom = Math.min(cropY + frameHeight, outHeight);
        }

        }

}
