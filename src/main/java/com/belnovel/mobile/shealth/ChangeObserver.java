package com.belnovel.mobile.shealth;

import android.os.Handler;
import android.os.Looper;

import com.belnovel.mobile.SessionManager;
import com.belnovel.mobile.vitals.VitalRecord;
import com.samsung.android.sdk.healthdata.HealthDataObserver;
import com.samsung.android.sdk.healthdata.HealthDataResolver;
import com.samsung.android.sdk.healthdata.HealthDataStore;

import java.util.List;
import java.util.concurrent.Executor;

/**
 * Observes one data type: on each change it reads, on the service's executor, the rows updated
 * since the previous change (or since observing began) into the upload queue and broadcasts their
 * count.
 */
class ChangeObserver {
    static HealthDataObserver createObserver(final HealthDataStore store, final Executor executor, String type) {
        return new HealthDataObserver(new Handler(Looper.getMainLooper())) {
            private long since = System.currentTimeMillis() - 1;

            @Override
            public void onChange(final String dataTypeName) {
                final long from = since;
                since = System.currentTimeMillis();
                executor.execute(new Runnable() {
                    @Override
                    public void run() {
                        List<VitalRecord> records = PermissionChecker.read(store, dataTypeName,
                                HealthDataResolver.Filter.greaterThan("update_time", from));
                        SessionManager.getInstance().enqueueRecords(records);
                        SHealthBroadcaster.sendRecords(VitalRecord.countByType(records));
                    }
                });
            }
        };
    }
}
