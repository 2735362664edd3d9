/*
 * Robolectric tests of syncing Samsung Health data into the upload session. Rows are put straight
 * into HealthDataStore's static tables, subscriptions are added, and SHealthService is run by hand
 * from the intents the app started, one start command per intent; uploads are caught by a
 * RecordUploadTest listener. Two tests drive the connect dialog on the web view screen after a web
 * sign-in: one checks the history uploaded on a first link, and one checks that the dialog stays
 * attached when the link answer arrives after the screen is recreated.
 */
package com.belnovel.mobile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ContentValues;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.os.Looper;
import android.provider.Settings;

import androidx.test.core.app.ApplicationProvider;

import com.belnovel.mobile.shealth.SHealthManager;
import com.belnovel.mobile.shealth.SHealthService;
import com.belnovel.mobile.vitals.VitalRecord;
import com.meldatec.mobile.cfc_companion_app.R;
import com.meldatec.mobile.cfc_companion_app.activities.webview.WebTestSupport;
import com.meldatec.mobile.cfc_companion_app.activities.webview.WebViewActivity;
import com.meldatec.mobile.cfc_companion_app.fragments.dialog.ConnectSamsungHealthDialog;
import com.samsung.android.sdk.healthdata.HealthDataStore;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;

import java.lang.ref.WeakReference;
import java.lang.reflect.Field;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import stubs.server.TestServer;

@RunWith(RobolectricTestRunner.class)
public class SHealthSyncTest {
    /**
     * As for a new install of the app: no upload session, no screen of an earlier test listening to
     * the sync, and no rows, grants or observers of an earlier test in Samsung Health (its
     * stand-in holds them for the whole process).
     */
    @Before
    public void freshInstall() throws Exception {
        // reset drops any session an earlier test started, so each test starts one itself or
        // through the dialog.
        SessionManager.getInstance().reset();
        // Clearing started services makes getNextStartedService return only intents this test
        // causes.
        shadowOf((Application) ApplicationProvider.getApplicationContext()).clearStartedServices();
        // A null listener detaches any dialog an earlier test left listening.
        SHealthManager.getInstance().setListener(null);
        // The three fields are reached by reflection and cleared whether they hold a Set or a Map;
        // any other type would throw ClassCastException.
        for (String held : new String[]{"rows", "grantedReadTypes", "observers"}) {
            Field field = HealthDataStore.class.getDeclaredField(held);
            field.setAccessible(true);
            // get(null) works only because these fields are static.
            Object value = field.get(null);
            if (value instanceof Set) ((Set<?>) value).clear();
            else ((Map<?, ?>) value).clear();
        }
    }

    @Test
    public void stepAndExerciseDataAreMappedIntoRecordsThatAreUploaded() throws Exception {
        // The instance is used only for its listener and uploaded list; none of its tests are run
        // here.
        RecordUploadTest upload = new RecordUploadTest();
        // The session is started from a fresh device link before Samsung Health is installed or
        // any row is added.
        SessionManager.getInstance().start(RecordsServer.linkDevice());
        SessionManager.getInstance().listener = new WeakReference<>(upload.listener);
        Application app = installSamsungHealth();

        long start = 1_700_000_000_000L;
        ContentValues steps = new ContentValues();
        steps.put("datauuid", "steps-1");
        // The 8000 count is expected back as "steps":8000 in the uploaded JSON.
        steps.put("count", 8000);
        steps.put("calorie", 320.5);
        steps.put("create_time", start);
        steps.put("update_time", start);
        HealthDataStore.putData("com.samsung.shealth.step_daily_trend", steps);
        ContentValues run = new ContentValues();
        run.put("datauuid", "run-1");
        run.put("exercise_type", 1002);
        run.put("start_time", start);
        run.put("end_time", start + 1_800_000);
        // A 1 800 000 ms duration is 1800 s, the lower_limit the test expects for this run.
        run.put("duration", 1_800_000);
        run.put("distance", 5000.0);
        // -18 000 000 ms divided by 3 600 000 ms per hour is -5 hours, which the test expects to
        // see as utc offset -0500.
        run.put("time_offset", -18_000_000L); // recorded at UTC-5, whatever the phone's zone is now
        run.put("create_time", start);
        run.put("update_time", start);
        HealthDataStore.putData("com.samsung.health.exercise", run);

        // Subscribing queues a start of SHealthService; the intent taken next from the shadow is
        // that one.
        SHealthManager.getInstance().addSubscriptions(new String[]{"com.samsung.health.exercise", "com.samsung.shealth.step_daily_trend"});
        // The service is built from that intent and run with start id 1; idling afterwards lets
        // its posted main-thread work finish before history is fetched.
        ServiceController<SHealthService> service = Robolectric.buildService(SHealthService.class,
                shadowOf(app).getNextStartedService()).create().startCommand(0, 1);
        shadowOf(android.os.Looper.getMainLooper()).idle();
        SHealthManager.getInstance().fetchHistory();
        // fetchHistory starts the service again; the same controller handles the new intent with
        // start id 2 instead of creating a second service.
        service.withIntent(shadowOf(app).getNextStartedService()).startCommand(0, 2);
        RecordUploadTest.awaitReports(upload.uploaded, 2);

        assertEquals(2, upload.uploaded.size());
        // Both records are serialised with the app's Gson and joined, so the checks hold whichever
        // order they were uploaded in.
        String uploaded = RecordClient.gson.toJson(upload.uploaded.get(0)) + RecordClient.gson.toJson(upload.uploaded.get(1));
        assertTrue(uploaded, uploaded.contains("\"activity_id\":\"steps-1\"") && uploaded.contains("\"steps\":8000"));
        assertTrue(uploaded, uploaded.contains("\"activity_id\":\"run-1\"") && uploaded.contains("\"label2\":\"Running\"")
                && uploaded.contains("\"lower_limit\":1800"));
        for (VitalRecord record : upload.uploaded) {
            // Only the run row carries a time offset, so only its record is checked.
            if (record.getActivityId().equals("run-1")) assertEquals("-0500", record.getUtcOffset());
        }
        service.destroy();
    }

    @Test
    public void aFirstLinkInTheConnectDialogUploadsTheHistoryFetchedAtContinue() throws Exception {
        // No device link is made here; the dialog is expected to make it once it opens.
        TestServer.reset();
        WebTestSupport.signIn("dave@examplecorp.test", "dave-pass-1").setClientLanguage("nl_NL");
        RecordUploadTest upload = new RecordUploadTest();
        SessionManager.getInstance().listener = new WeakReference<>(upload.listener);
        Application app = installSamsungHealth();
        // Set before the dialog opens, since the link goes out on its first open.
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, "android-7"); // the id the link sends
        // Times are relative to now: 4 × 86 400 000 ms is four days, so rows i = 0, 1, 2 land
        // four, three and two days back.
        long day = 86_400_000L, start = System.currentTimeMillis() - 4 * day;
        for (int i = 0; i < 3; i++) {
            ContentValues steps = new ContentValues();
            steps.put("datauuid", "first-steps-" + i);
            steps.put("count", 6000 + i);
            steps.put("create_time", start + i * day);
            steps.put("update_time", start + i * day);
            HealthDataStore.putData("com.samsung.shealth.step_daily_trend", steps);
        }
        ContentValues ride = new ContentValues();
        ride.put("datauuid", "first-ride");
        ride.put("exercise_type", 11007);
        ride.put("start_time", start);
        ride.put("end_time", start + 2_700_000);
        ride.put("duration", 2_700_000);
        ride.put("create_time", start);
        ride.put("update_time", start);
        HealthDataStore.putData("com.samsung.health.exercise", ride);

        WebViewActivity activity = Robolectric.buildActivity(WebViewActivity.class).setup().get();
        ConnectSamsungHealthDialog dialog = new ConnectSamsungHealthDialog();
        dialog.show(activity.getSupportFragmentManager(), "SHealth");
        // the dialog's first open starts the upload session from the server's answer
        WebTestSupport.waitFor(() -> SessionManager.getInstance().reloadSession() != null);
        // Clears intents started so far, so the next one taken is the one Continue causes.
        shadowOf(app).clearStartedServices();
        // The click starts the permission request and fetch; idling runs the work it posted.
        dialog.getView().findViewById(R.id.continue_action_btn).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Continue asks for the permissions (granted here), then fetches the history
        ServiceController<SHealthService> service = Robolectric.buildService(SHealthService.class,
                shadowOf(app).getNextStartedService()).create().startCommand(0, 1);
        shadowOf(Looper.getMainLooper()).idle();
        service.withIntent(shadowOf(app).getNextStartedService()).startCommand(0, 2);
        // Four reports are awaited: three step rows and the ride.
        RecordUploadTest.awaitReports(upload.uploaded, 4);

        Set<String> uploaded = new HashSet<>();
        for (VitalRecord record : upload.uploaded) uploaded.add(record.getActivityId());
        // Compared as a set of activity ids, so the assertion ignores upload order.
        assertEquals(Set.of("first-steps-0", "first-steps-1", "first-steps-2", "first-ride"), uploaded);
        service.destroy();
    }

    @Test
    public void aDeviceLinkAnsweredAfterThePhoneWasTurnedLeavesTheNewScreenAsItIs() throws Exception {
        TestServer.reset();
        WebTestSupport.signIn("dave@examplecorp.test", "dave-pass-1").setClientLanguage("nl_NL");
        // No session is started and no listener set; only the dialog's reaction to the link answer
        // is checked.
        installSamsungHealth();
        ActivityController<WebViewActivity> screen = Robolectric.buildActivity(WebViewActivity.class).setup();
        ConnectSamsungHealthDialog dialog = new ConnectSamsungHealthDialog();
        dialog.show(screen.get().getSupportFragmentManager(), "SHealth");
        shadowOf(Looper.getMainLooper()).idle();
        // Samsung Health reports the granted types: the dialog sends the device link, then the phone is turned
        dialog.onSubscriptionsChanged(new String[]{"com.samsung.health.exercise"}, new String[0]);
        // recreate destroys and rebuilds the activity as on a rotation; its fragment manager
        // brings the dialog back under the same tag.
        WebViewActivity turned = screen.recreate().get();
        // 25 rounds of idle plus a 20 ms sleep, about half a second, give the late link answer
        // time to arrive and be handled against the new screen.
        for (int i = 0; i < 25; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        // The dialog found by the tag it was shown with must still be added after the late answer.
        assertTrue(turned.getSupportFragmentManager().findFragmentByTag("SHealth").isAdded());
    }

    @Test
    public void anExerciseWithoutACreateTimeIsStillMappedAndUploaded() throws Exception {
        RecordUploadTest upload = new RecordUploadTest();
        SessionManager.getInstance().start(RecordsServer.linkDevice());
        SessionManager.getInstance().listener = new WeakReference<>(upload.listener);
        Application app = installSamsungHealth();

        long start = 1_700_000_000_000L;
        ContentValues walk = new ContentValues();
        walk.put("datauuid", "walk-1");
        walk.put("exercise_type", 1001);
        walk.put("start_time", start);
        walk.put("end_time", start + 1_200_000);
        walk.put("duration", 1_200_000);
        // No create_time is put for this row; update_time is set to the walk's end instead.
        walk.put("update_time", start + 1_200_000);
        HealthDataStore.putData("com.samsung.health.exercise", walk);

        SHealthManager.getInstance().addSubscriptions(new String[]{"com.samsung.health.exercise"});
        ServiceController<SHealthService> service = Robolectric.buildService(SHealthService.class,
                shadowOf(app).getNextStartedService()).create().startCommand(0, 1);
        shadowOf(Looper.getMainLooper()).idle();
        SHealthManager.getInstance().fetchHistory();
        service.withIntent(shadowOf(app).getNextStartedService()).startCommand(0, 2);
        RecordUploadTest.awaitReports(upload.uploaded, 1);

        assertEquals(1, upload.uploaded.size());
        String uploaded = RecordClient.gson.toJson(upload.uploaded.get(0));
        // The label for this exercise type is expected to be Walking even without a create time.
        assertTrue(uploaded, uploaded.contains("\"activity_id\":\"walk-1\"") && uploaded.contains("\"label2\":\"Walking\""));
        service.destroy();
    }

    /** Installs the Samsung Health app, whose presence the health store and the dialog check. */
    private static Application installSamsungHealth() {
        // The package name comes from HealthDataStore itself, so the installed package is the one
        // it looks for.
        Application app = ApplicationProvider.getApplicationContext();
        PackageInfo shealth = new PackageInfo();
        shealth.packageName = HealthDataStore.getPlatformPackageName();
        shealth.applicationInfo = new ApplicationInfo();
        shealth.applicationInfo.packageName = shealth.packageName;
        shadowOf(app.getPackageManager()).installPackage(shealth);
        return app;
    }
}
