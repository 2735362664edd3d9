/*
 * Runs a camera OCR screen for one peripheral and hands the reading back to the calling activity.
 * onCreate checks feature access and reads the peripheral id and optional image path from the
 * intent. For an unknown id it shows an error dialog; otherwise it obtains the camera permission
 * and then attaches the fragment of an OcrController. On a bitmap result the listener may save the
 * image as PNG, puts peripheral and record into the result intent and finishes.
 */
package com.belnovel.mobile.ocr;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.FragmentTransaction;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import com.belnovel.mobile.OcrPeripheral;
import com.belnovel.mobile.vitals.VitalRecord;

import com.belnovel.mobile.DebugLog;
import com.meldatec.mobile.cfc_companion_app.R;

import androidx.core.content.ContextCompat;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class BelnovelOCRActivity extends Activity {
    /**
     * Stays -1 until onCreate reads it; startController needs it set.
     */
    private int peripheralId = -1;
    private DebugLog logger;
    /**
     * Created by the first showFragment call; once non-null, later calls restart the fragment
     * instead of attaching another.
     */
    private OcrController ocrController;

    private Uri imageUri;
    private AlertDialog errorDialog;

    public BelnovelOCRActivity() {
        logger = new DebugLog(true);
    }

    private final OcrCallback resultListener = new OcrCallback() {
        @Override
        public void onSnapResult(VitalSnapResult snapResult) {
        }

        @Override
        public void onBitmapResult(VitalRecord measurement, Bitmap finalImage, OcrPeripheral measurementType) {
            // -1 is Activity.RESULT_OK; it changes only when saving the image fails.
            Intent resultIntent = new Intent();
            int resultCode = -1;

            resultIntent.putExtra("peripheral", measurementType);
            resultIntent.putExtra("record", measurement);

            if (imageUri != null) {
                FileOutputStream out = null;
                // Only the path part of the URI is used, as a local file.
                File resultingImage = new File(imageUri.getPath());

                try {
                    out = new FileOutputStream(resultingImage);
                    // PNG is lossless, so the quality argument has no effect; the image extra is
                    // set only if compress does not throw.
                    finalImage.compress(Bitmap.CompressFormat.PNG, 100, out);
                    resultIntent.putExtra("image", imageUri.getPath());
                } catch (Exception e) {
                    logger.logException(e);
                    // 10 reports that the image could not be saved
                    resultCode = 10;
                } finally {
                    if(out != null) {
                        try {
                            out.close();
                        } catch (IOException e) {
                            logger.logException(e);
                        }
                    }
                }
            }

            setResult(resultCode, resultIntent);
            finish();
        }

    };

    private void startController() {
        ocrController = OcrController.fromPeripheralId(peripheralId);
        ocrController.setResultListener(resultListener);
    }

    /**
     * Before API 23 the camera permission is granted at install, so the fragment is shown at once.
     * Request code 98 must match onRequestPermissionsResult.
     */
    private void checkPermissionAndStart() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && ContextCompat.checkSelfPermission(getApplicationContext(), Manifest.permission.CAMERA)
                != PackageManager.PERMISSION_GRANTED) {
            requestPermissions(new String[] { Manifest.permission.CAMERA }, 98);
        } else {
            showFragment();
        }
    }

    private void showFragment() {
        // First call creates the controller and commits its fragment into fragment_container; a
        // later call resets and restarts that fragment.
        if (ocrController == null) {
            startController();
            FragmentTransaction transaction = getFragmentManager().beginTransaction();
            ocrController.attachFragment(transaction, R.id.fragment_container);
            transaction.commit();
        } else {
            ocrController.closeFragment();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Runs before the layout is set, so a refused feature throws out of onCreate.
        if (!AccessControl.isAccessAllowed(AccessControl.Feature.OCR)) {
            AccessControl.denyAccess(AccessControl.Feature.OCR);
        }

        setContentView(R.layout.activity_ocr);

        View decorView = getWindow().getDecorView();
        // Immersive sticky full screen: system bars stay hidden and show only briefly after a
        // swipe.
        int uiOptions = View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY;
        decorView.setSystemUiVisibility(uiOptions);

        // Bundle.getInt gives 0 for a missing key, and 0 then goes through the same findById
        // check.
        peripheralId = getIntent().getExtras().getInt("peripheral_id");
        String imagePath = getIntent().getStringExtra("image_path");

        if (imagePath != null) {
            imageUri = Uri.parse(imagePath);
        } else {
            imageUri = null;
        }

        OcrPeripheral peripheral = OcrPeripheral.findById(peripheralId);

        if (peripheral != null) {
            checkPermissionAndStart();
        } else {
            // Kept in a field so onPause can dismiss it; Ok ends the activity with
            // RESULT_CANCELED.
            errorDialog = new AlertDialog.Builder(this)
                    .setMessage("Peripheral Id not recognized")
                    .setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                            setResult(RESULT_CANCELED);
                            finish();
                        }
                    })
                    .show();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();

        if (this.errorDialog != null) {
            this.errorDialog.dismiss();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           String permissions[], int[] grantResults) {
        switch (requestCode) {
            case 98: {
                // An empty grant array counts as a refusal, so the activity finishes cancelled.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    showFragment();
                } else {
                    Toast.makeText(getApplicationContext(),
                            "Camera permission denied!", Toast.LENGTH_LONG).show();
                    setResult(RESULT_CANCELED);
                    finish();
                }
                return;
            }
            default: {
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);
            }
        }
    }
}
