// Stand-in for the Samsung Health Data SDK class of this name (the SDK is not served on Maven
// Central). It holds, for the whole process, the rows of each data type that a run or test puts in
// with putData (in place of the Samsung Health app), the read permissions granted, and the
// observers. Connecting succeeds only when the Samsung Health app is installed.
package com.samsung.android.sdk.healthdata;

import android.content.ContentValues;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class HealthDataStore {
    static final Map<String, List<ContentValues>> rows = new HashMap<>();
    static final Set<String> grantedReadTypes = new HashSet<>();
    static final Map<HealthDataObserver, String> observers = new HashMap<>();

    private final Context context;
    private final ConnectionListener listener;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public HealthDataStore(Context context, ConnectionListener listener) {
        this.context = context;
        this.listener = listener;
    }

    public static String getPlatformPackageName() {
        return "com.sec.android.app.shealth";
    }

    /** Puts one row of a data type in, as the Samsung Health app would, and tells its observers. */
    public static void putData(String dataType, ContentValues row) {
        synchronized (rows) {
            List<ContentValues> list = rows.get(dataType);
            if (list == null) {
                list = new ArrayList<>();
                rows.put(dataType, list);
            }
            list.add(new ContentValues(row));
        }
        synchronized (observers) {
            for (final Map.Entry<HealthDataObserver, String> e : observers.entrySet()) {
                if (!e.getValue().equals(dataType)) continue;
                final HealthDataObserver o = e.getKey();
                Handler h = o.handler != null ? o.handler : new Handler(Looper.getMainLooper());
                h.post(new Runnable() {
                    @Override
                    public void run() {
                        o.onChange(e.getValue());
                    }
                });
            }
        }
    }

    public void connectService() {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                try {
                    context.getPackageManager().getPackageInfo(getPlatformPackageName(), 0);
                    listener.onConnected();
                } catch (PackageManager.NameNotFoundException e) {
                    listener.onConnectionFailed(new HealthConnectionErrorResult(
                            HealthConnectionErrorResult.PLATFORM_NOT_INSTALLED, true));
                }
            }
        });
    }

    public void disconnectService() {
        listener.onDisconnected();
    }

    public interface ConnectionListener {
        void onConnected();

        void onConnectionFailed(HealthConnectionErrorResult error);

        void onDisconnected();
    }
}
