package com.belnovel.mobile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ContentValues;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;

import androidx.test.core.app.ApplicationProvider;

import com.belnovel.mobile.shealth.SHealthManager;
import com.belnovel.mobile.shealth.SHealthService;
import com.samsung.android.sdk.healthdata.HealthDataStore;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ServiceController;

import java.lang.ref.WeakReference;

@RunWith(RobolectricTestRunner.class)
public class SHealthSyncTest {
    @Test
    public void stepAndExerciseDataAreMappedIntoRecordsThatAreUploaded() throws Exception {
        RecordUploadTest upload = new RecordUploadTest();
        SessionManager.getInstance().start(RecordsServer.linkDevice());
        SessionManager.getInstance().listener = new WeakReference<>(upload.listener);
        Application app = ApplicationProvider.getApplicationContext();
        PackageInfo shealth = new PackageInfo();
        shealth.packageName = HealthDataStore.getPlatformPackageName();
        shealth.applicationInfo = new ApplicationInfo();
        shealth.applicationInfo.packageName = shealth.packageName;
        shadowOf(app.getPackageManager()).installPackage(shealth);

        long start = 1_700_000_000_000L;
        ContentValues steps = new ContentValues();
        steps.put("datauuid", "steps-1");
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
        run.put("duration", 1_800_000);
        run.put("distance", 5000.0);
        run.put("create_time", start);
        run.put("update_time", start);
        HealthDataStore.putData("com.samsung.health.exercise", run);

        SHealthManager.getInstance().addSubscriptions(new String[]{"com.samsung.health.exercise", "com.samsung.shealth.step_daily_trend"});
        ServiceController<SHealthService> service = Robolectric.buildService(SHealthService.class,
                shadowOf(app).getNextStartedService()).create().startCommand(0, 1);
        shadowOf(android.os.Looper.getMainLooper()).idle();
        SHealthManager.getInstance().fetchHistory();
        service.withIntent(shadowOf(app).getNextStartedService()).startCommand(0, 2);
        RecordUploadTest.awaitReports(upload.uploaded, 2);

        assertEquals(2, upload.uploaded.size());
        String uploaded = RecordClient.gson.toJson(upload.uploaded.get(0)) + RecordClient.gson.toJson(upload.uploaded.get(1));
        assertTrue(uploaded, uploaded.contains("\"activity_id\":\"steps-1\"") && uploaded.contains("\"steps\":8000"));
        assertTrue(uploaded, uploaded.contains("\"activity_id\":\"run-1\"") && uploaded.contains("\"label2\":\"Running\"")
                && uploaded.contains("\"lower_limit\":1800"));
        service.destroy();
    }
}
