package com.belnovel.mobile.shealth;

import android.app.Service;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.IBinder;

import com.belnovel.mobile.PeripheralPreferences;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Queue;
import java.util.Set;
import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import shared.common.util.DebugLog;
import shared.common.util.SerializableCasts;

/**
 * Incoming intents are queued and dispatched in arrival order only while the health store is
 * connected. The connect callback drains whatever queued up before it.
 */
public class SHealthService extends Service {

    static final DebugLog LOG = new DebugLog(true);

    PermissionChecker subscriptionManager;
    d.f.a.a.a.f_2 permissionManager;
    d.f.a.a.a.e_2 healthStore;
    boolean connected = false, destroyed = false;

    /**
     * Keyed by data type. An entry means an observer was created for that type. It is used to skip
     * duplicates and to decide when the service may stop.
     */
    final Map<String, d.f.a.a.a.b_2> subscriptions = new HashMap<String, d.f.a.a.a.b_2>();
    final ExecutorService queue = Executors.newSingleThreadExecutor();
    final Queue<Intent> intentQueue = new ConcurrentLinkedQueue<>();

    /**
     * Returns false if the package manager is missing, the package is absent, or the lookup
     * throws.
     */
    private boolean isSamsungAppsEnabled() {
        PackageManager pm = this.getPackageManager();
        if (pm == null) return false;

        try {
            return pm.getPackageInfo(
                    "com.sec.android.app.samsungapps" ,
                    PackageManager.GET_META_DATA).
                    applicationInfo.enabled;
        } catch (Exception e) {
            LOG.logException(e);
        }

        return false;
    }

    final d.f.a.a.a.e_2.c_2 connectionCallback = new d.f.a.a.a.e_2.c_2() {
        @Override
        public void c() {
            LOG.info("connected");
            connected = true;

            drainPendingIntents();
        }

        @Override
        public void a(d.f.a.a.a.a errorResult) {

            SHealthError error = SHealthError.CONNECTION_FAILED;

            // For a resolvable error, the screen launched depends on the error code. Codes with no
            // case launch nothing, but RESOLVING_CONNECTION_FAILED is still reported.
            if (errorResult.c()) {
                LOG.info("connection failed but can be resolved");
                Intent result = null;

                // pick the screen that lets the user resolve the error code
                switch (errorResult.b()) {
                    case 9:
                        result = new Intent("android.intent.action.MAIN");
                        result.setPackage(d.f.a.a.a.e_2.y());
                        result.addCategory("android.intent.category.LAUNCHER");
                        break;
                    case 2:
                    case 4:
                        result = new Intent("android.intent.action.VIEW",
                                Uri.parse(isSamsungAppsEnabled() ?
                                        "samsungapps://ProductDetail/com.sec.android.app.shealth" :
                                        "market://details?id=com.sec.android.app.shealth"
                                    ));
                        break;
                    case 6:
                        result = new Intent("android.settings.APPLICATION_DETAILS_SETTINGS",
                                Uri.parse("package:" + d.f.a.a.a.e_2.y()));
                        break;
                }

                if (result != null) {
                    // Required because the activity is started from a Service context rather than
                    // an activity.
                    result.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(result);
                }

                error = SHealthError.RESOLVING_CONNECTION_FAILED;
            } else {
                LOG.info("connection failed: " + errorResult.b());
            }

            SHealthBroadcaster.sendError(error);
            connected = false;
        }

        @Override
        public void b() {
            LOG.info("disconnected");
            connected = false;

            // Reconnects after any disconnect until onDestroy sets destroyed.
            if (!destroyed) {
                healthStore.n();
            }
        }
    };

    private Map<d.f.a.a.a.f_2.a, Boolean> checkPermissions(Set<String> permissions) {
        Set<d.f.a.a.a.f_2.a> set = new HashSet<>();

        for (String t: permissions) {
            set.add(new d.f.a.a.a.f_2.a(t, d.f.a.a.a.f_2.c_2.READ));
        }

        return permissionManager.d(set);
    }

    private void dispatchIntent(Intent intent) {
        // These two actions go through a permission check first. Every other action reaches
        // handleIntent with null permissions.
        if ("com.belnovel.mobile.shealth.addSubscriptions".equals(intent.getAction()) ||
                "com.belnovel.mobile.shealth.fetchHistory".equals(intent.getAction())) {
            subscribeFromIntent(intent);
        } else {
                handleIntent(intent, null);
        }
    }

    private boolean initialize() {
        try {
            new d.f.a.a.a.d_2().a(getApplicationContext());
            healthStore = new d.f.a.a.a.e_2(getApplicationContext(), connectionCallback);
            subscriptionManager = new PermissionChecker(healthStore, queue);
            permissionManager = new d.f.a.a.a.f_2(healthStore);

        } catch (Exception e) {
            e.printStackTrace();
            // Any exception during setup makes start-up fail, and onStartCommand then stops the
            // service.
            return false;
        }

        LOG.info("SHealth initialized");
        return healthStore != null;
    }

    private void subscribeFromIntent(final Intent intent) {
        final String[] tmp = SerializableCasts.toArray(intent.getSerializableExtra("subscriptions"), String.class, String[].class);

        // A missing or empty "subscriptions" extra does nothing. If any type lacks read
        // permission, permission is requested again and handling continues asynchronously in the
        // result callback.
        if (tmp != null && tmp.length > 0) {

            Set<d.f.a.a.a.f_2.a> set = new HashSet<>();
            for (String t: tmp) {
                set.add(new d.f.a.a.a.f_2.a(t, d.f.a.a.a.f_2.c_2.READ));
                LOG.debug(t);
            }
            Map<d.f.a.a.a.f_2.a, Boolean> b = permissionManager.d(set);
            if (b.containsValue(false)) {
                // if we have been given access to it already, but now it doesnt have permissions, prompt again
                permissionManager.e(set, null).a(new d.f.a.a.a.g_2.b_2<d.f.a.a.a.f_2.b_2>() {
                    @Override
                    public void a(d.f.a.a.a.f_2.b_2 result) {
                        Map<d.f.a.a.a.f_2.a, Boolean> b = result.b();
                        handlePermissionResults(intent, b);
                    }
                });
            } else {
                handleIntent(intent, b);
            }
        }
    }

    private void handlePermissionResults(final Intent intent, Map<d.f.a.a.a.f_2.a, Boolean> b) {
        // Splits the request result into granted and denied types, broadcasts both, and then
        // handles the intent with that result.
        final Set<String> autoSubscribe = new HashSet<>();
        final Set<String> failedSubscribe = new HashSet<>();
        for (d.f.a.a.a.f_2.a k: b.keySet()) {
            boolean added = b.get(k);
            String s = k.a();

            if (added) {
                autoSubscribe.add(s);
            } else {
                failedSubscribe.add(s);
            }
        }
        requestPermissions(autoSubscribe, failedSubscribe);
        handleIntent(intent, b);
    }



    @SuppressWarnings("unchecked")
    private void handleIntent(Intent intent, Map<d.f.a.a.a.f_2.a, Boolean> permissions) {
        String[] types = SerializableCasts.toArray(intent.getSerializableExtra("subscriptions"), String.class, String[].class);

        // observeSubscriptions restores the stored subscriptions and ignores the extra. Other
        // actions need a non-empty "subscriptions" extra.
        if ("com.belnovel.mobile.shealth.observeSubscriptions".equals(intent.getAction())) {


            subscribeTypes(PeripheralPreferences.getSubscriptions(), permissions);

        } else if (types != null && types.length > 0) {
            Set<String> set = new HashSet(Arrays.asList(types));

            // add and fetchHistory need non-null permissions, which only the subscribeFromIntent
            // path supplies. Otherwise they fall through to INVALID_DATA_TYPE.
            if ("com.belnovel.mobile.shealth.addSubscriptions".equals(intent.getAction()) && permissions != null) {
                subscribeTypes(set, permissions);

            } else if ("com.belnovel.mobile.shealth.removeSHealthSubscriptions".equals(intent.getAction())) {
                if (types.length > 0) {
                    LOG.info("have subscription types to remove");
                    for (String s: types) {
                        unsubscribe(s);
                    }

                    // Stops only when nothing is subscribed and no intents are waiting.
                    if (subscriptions.isEmpty() && intentQueue.isEmpty()) {
                        LOG.info("No more permissions. Stopping SHealthService...");
                        stopService(intent);
                    }
                }
            } else if ("com.belnovel.mobile.shealth.fetchHistory".equals(intent.getAction()) && permissions != null) {
                fetchHistory(set, permissions);
            } else {
                SHealthBroadcaster.sendError(SHealthError.INVALID_DATA_TYPE);
            }
        }
    }

    void fetchHistory(Set<String> subscriptions, Map<d.f.a.a.a.f_2.a, Boolean> permissions) {
        subscriptionManager.checkAndFetch(subscriptions, permissions);
    }

    void requestPermissions(Set<String> granted, Set<String> denied) {
        SHealthBroadcaster.sendPermissionChange(granted.toArray(new String[granted.size()]),
                denied.toArray(new String[denied.size()]));
    }

    @Override
    public IBinder onBind(Intent paramIntent) {
        return null;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // Set so the disconnect callback stops reconnecting.
        destroyed = true;

        if (healthStore != null) {
            try {
                healthStore.r();
                queue.shutdownNow();
            } catch (Exception e) {
                LOG.logException(e);
            }
        }
    }

    void drainPendingIntents() {
        // Shares a lock with the enqueue in onStartCommand. Dispatch runs under that lock, on
        // either the start path or the connect callback.
        synchronized (intentQueue) {
            while (!intentQueue.isEmpty()) {
                dispatchIntent(intentQueue.poll());
            }
        }
    }

    @Override
    public int onStartCommand(final Intent intent, int paramInt1, int paramInt2) {
        super.onStartCommand(intent, paramInt1, paramInt2);

        LOG.info("SHealth onStartCommand");
        // A null intent (a sticky restart) is ignored and the service is not restarted again.
        if (intent == null) {
            return START_NOT_STICKY;
        }

        LOG.debug("INTENT: " + intent.getAction());

        if (healthStore == null && !initialize()) {
            LOG.error("Unable to start SHeathService!");
            stopService(intent);
            return START_NOT_STICKY;
        }

        // Intents are always queued first, so their order is kept whether they run now or after
        // connecting.
        synchronized (intentQueue) {
            intentQueue.add(intent);
        }

        if (connected) {
            drainPendingIntents();
        } else if (!"com.belnovel.mobile.shealth.removeSHealthSubscriptions".equals(intent.getAction())){
            // disconnect handler which checks the destroyed flag will reconnect if needed
            // unless the intent was explicitly to remove subscriptions
            LOG.info("SHealth connecting...");
            healthStore.n();
        }

        return START_STICKY_COMPATIBILITY;
    }

    void subscribeTypes(Set<String> types, Map<d.f.a.a.a.f_2.a, Boolean> permissions) {
        // With null permissions, read access is checked here.
        if (types == null || types.isEmpty()) return;

        Map<d.f.a.a.a.f_2.a, Boolean> tmp = permissions != null ? permissions
                : checkPermissions(types);

        for (String type: types) {
            d.f.a.a.a.f_2.a k = new d.f.a.a.a.f_2.a(type, d.f.a.a.a.f_2.c_2.READ);
            // Skips types already observed or without read permission.
            if (subscriptions.containsKey(type) ||
                    !tmp.get(k)) continue;

            d.f.a.a.a.b_2 observer = ChangeObserver.createObserver(healthStore, queue, type);

            subscriptions.put(type, observer);
            try {
                d.f.a.a.a.b_2.b(healthStore, type, observer);
            } catch (SecurityException e) {
                LOG.logException(e);
            }
        }

        // Persists the full current set, not just the types added here.
        PeripheralPreferences.addSubscriptions(subscriptions.keySet());
    }

    /**
     * Returns true only when an observer existed and was unregistered. The map entry is removed
     * even when that does not happen.
     */
    boolean unsubscribe(String name) {
        final d.f.a.a.a.b_2 o = subscriptions.remove(name);

        if (o != null) {
            try {

                if (healthStore != null) {
                    d.f.a.a.a.b_2.e(healthStore, o);
                    PeripheralPreferences.removeSubscriptions(Collections.singleton(name));
                    return true;
                }

            } catch (SecurityException e) {
                LOG.logException(e);
            }
        }

        return false;
    }

}
