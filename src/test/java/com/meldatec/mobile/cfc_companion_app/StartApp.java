/*
 * Launches the app the way the launcher would. It starts the test server, registers Firebase,
 * resolves the manifest's MAIN/LAUNCHER activity, builds it with Robolectric and drains the main
 * looper. If that activity started another one, the started screen is built in its place, once
 * only. The decor view is then drawn into a bitmap and written out as a PNG.
 */
package com.meldatec.mobile.cfc_companion_app;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import androidx.test.core.app.ApplicationProvider;

import com.google.firebase.FirebaseApp;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import stubs.server.TestServer;

/**
 * The README's start command (not a test; run on its own with -Dtest=StartApp): starts the backend
 * stand-in, opens the app as Android would, by the manifest's launcher intent, under Robolectric,
 * prints the screen reached and saves a picture of it to target/screen.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class StartApp {
    @Test
    public void start() throws Exception {
        System.out.println("backend stand-in: " + TestServer.start());
        CfcAppBase app = ApplicationProvider.getApplicationContext();
        FirebaseApp.initializeApp(app);
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.getPackageName());
        ResolveInfo info = app.getPackageManager().resolveActivity(launcher, 0);
        // A null from resolveActivity, when no launcher activity is declared, fails here with a
        // NullPointerException. Making the intent explicit gives the activity an intent that names
        // its component, as a real launch does.
        launcher.setClassName(app, info.activityInfo.name);
        Activity activity = Robolectric.buildActivity(Class.forName(info.activityInfo.name).asSubclass(Activity.class), launcher).setup().visible().get();
        // Runs the posted main-thread work, so a forward started during the first screen's
        // start-up is recorded before it is looked up.
        shadowOf(Looper.getMainLooper()).idle();
        Intent next = shadowOf(activity).getNextStartedActivity();
        if (next != null) {
            activity = Robolectric.buildActivity(Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next).setup().visible().get();
            shadowOf(Looper.getMainLooper()).idle();
        }
        System.out.println("screen reached: " + activity.getClass().getName());
        View root = activity.getWindow().getDecorView();
        // visible() attaches and lays out the window. With the 360×640 dp xhdpi qualifiers, a
        // full-screen decor view is 720×1280 pixels; a zero width or height would make
        // createBitmap throw.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        // A relative path resolves against the working directory, so target must already exist
        // there.
        File out = new File("target/screen.png");
        try (FileOutputStream stream = new FileOutputStream(out)) {
            // The quality argument is ignored for lossless PNG.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);
        }
        System.out.println("picture: " + out.getAbsolutePath());
    }
}
