/*
 * Android service that connects to the Samsung Health data store and manages which data types are
 * observed for changes. onStartCommand creates the store on first use and queues each intent. It
 * then either drains the queue at once or starts connecting, and the connection listener drains
 * the queue once connected. addSubscriptions and fetchHistory intents first check READ permission
 * for their types, asking the user when any is missing, before handleIntent subscribes observers,
 * fetches history, removes observers or broadcasts an error. Observers live in subscriptions keyed
 * by data type, and the key set is persisted through PeripheralPreferences.
 */
package com.belnovel.mobile.shealth;

import android.app.Service;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.IBinder;

import com.belnovel.mobile.PeripheralPreferences;
import com.belnovel.mobile.DebugLog;
import com.samsung.android.sdk.healthdata.HealthConnectionErrorResult;
import com.samsung.android.sdk.healthdata.HealthDataObserver;
import com.samsung.android.sdk.healthdata.HealthDataService;
import com.samsung.android.sdk.healthdata.HealthDataStore;
import com.samsung.android.sdk.healthdata.HealthPermissionManager;
import com.samsung.android.sdk.healthdata.HealthResultHolder;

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

public class SHealthService extends Service {

    static final DebugLog LOG = new DebugLog(true);

    PermissionChecker subscriptionManager;
    HealthPermissionManager permissionManager;
    HealthDataStore healthStore;
    /**
     * connected is set only by the connection listener; destroyed is set in onDestroy and stops
     * onDisconnected from reconnecting.
     */
    boolean connected = false, destroyed = false;

    final Map<String, HealthDataObserver> subscriptions = new HashMap<String, HealthDataObserver>();
    /**
     * Single worker thread shared with PermissionChecker and every observer, so their tasks run
     * one at a time in submission order.
     */
    final ExecutorService queue = Executors.newSingleThreadExecutor();
    /**
     * Holds intents until the store is connected; the add in onStartCommand and the drain both
     * lock on it.
     */
    final Queue<Intent> intentQueue = new ConcurrentLinkedQueue<>();

    /**
     * Returns false when the package is absent (the lookup throws and is logged), when it is
     * disabled, or when no PackageManager is available.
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

    final HealthDataStore.ConnectionListener connectionCallback = new HealthDataStore.ConnectionListener() {
        @Override
        public void onConnected() {
            LOG.info("connected");
            connected = true;

            // Intents queued while connecting are handled now, in arrival order.
            drainPendingIntents();
        }

        @Override
        public void onConnectionFailed(HealthConnectionErrorResult errorResult) {

            SHealthError error = SHealthError.CONNECTION_FAILED;

            if (errorResult.hasResolution()) {
                LOG.info("connection failed but can be resolved");
                Intent result = null;

                // pick the screen that lets the user resolve the error code
                switch (errorResult.getErrorCode()) {
                    case 9:
                        result = new Intent("android.intent.action.MAIN");
                        result.setPackage(HealthDataStore.getPlatformPackageName());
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
                                Uri.parse("package:" + HealthDataStore.getPlatformPackageName()));
                        break;
                }

                // Codes not handled above leave result null, so nothing opens, yet the error sent
                // is still RESOLVING_CONNECTION_FAILED because a resolution exists.
                if (result != null) {
                    // Starting an activity from a Service context requires FLAG_ACTIVITY_NEW_TASK.
                    result.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(result);
                }

                error = SHealthError.RESOLVING_CONNECTION_FAILED;
            } else {
                LOG.info("connection failed: " + errorResult.getErrorCode());
            }

            SHealthBroadcaster.sendError(error);
            connected = false;
        }

        @Override
        public void onDisconnected() {
            LOG.info("disconnected");
            connected = false;

            // Reconnects after any disconnect while the service is alive.
            if (!destroyed) {
                healthStore.connectService();
            }
        }
    };

    /**
     * Builds a READ key for each type; subscribeTypes uses it when no permission map came with the
     * intent.
     */
    private Map<HealthPermissionManager.PermissionKey, Boolean> checkPermissions(Set<String> permissions) {
        Set<HealthPermissionManager.PermissionKey> set = new HashSet<>();

        for (String t: permissions) {
            set.add(new HealthPermissionManager.PermissionKey(t, HealthPermissionManager.PermissionType.READ));
        }

        return permissionManager.isPermissionAcquired(set);
    }

    private void dispatchIntent(Intent intent) {
        // Only these two actions need a permission map, so they take the permission path; every
        // other action reaches handleIntent with null permissions.
        if ("com.belnovel.mobile.shealth.addSubscriptions".equals(intent.getAction()) ||
                "com.belnovel.mobile.shealth.fetchHistory".equals(intent.getAction())) {
            subscribeFromIntent(intent);
        } else {
                handleIntent(intent, null);
        }
    }

    /**
     * Returns false if any SDK object throws while being built, and true otherwise.
     */
    private boolean initialize() {
        try {
            new HealthDataService().initialize(getApplicationContext());
            healthStore = new HealthDataStore(getApplicationContext(), connectionCallback);
            subscriptionManager = new PermissionChecker(healthStore, queue);
            permissionManager = new HealthPermissionManager(healthStore);

        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }

        LOG.info("SHealth initialized");
        return healthStore != null;
    }

    private void subscribeFromIntent(final Intent intent) {
        final String[] tmp = intent.getStringArrayExtra("subscriptions");

        // A missing or empty subscriptions array drops the intent without any reply.
        if (tmp != null && tmp.length > 0) {

            Set<HealthPermissionManager.PermissionKey> set = new HashSet<>();
            for (String t: tmp) {
                set.add(new HealthPermissionManager.PermissionKey(t, HealthPermissionManager.PermissionType.READ));
                LOG.debug(t);
            }
            Map<HealthPermissionManager.PermissionKey, Boolean> b = permissionManager.isPermissionAcquired(set);
            // When any type lacks permission, the whole set is requested again and handling
            // resumes later in the result listener; otherwise the checked map goes straight to
            // handleIntent.
            if (b.containsValue(false)) {
                // if we have been given access to it already, but now it doesnt have permissions, prompt again
                permissionManager.requestPermissions(set, null).setResultListener(new HealthResultHolder.ResultListener<HealthPermissionManager.PermissionResult>() {
                    @Override
                    public void onResult(HealthPermissionManager.PermissionResult result) {
                        Map<HealthPermissionManager.PermissionKey, Boolean> b = result.getResultMap();
                        handlePermissionResults(intent, b);
                    }
                });
            } else {
                handleIntent(intent, b);
            }
        }
    }

    /**
     * Splits the result map by grant, broadcasts both sets, then handles the intent with the same
     * map, so subscribeTypes and the history fetch see which types were denied.
     */
    private void handlePermissionResults(final Intent intent, Map<HealthPermissionManager.PermissionKey, Boolean> b) {
        final Set<String> autoSubscribe = new HashSet<>();
        final Set<String> failedSubscribe = new HashSet<>();
        for (HealthPermissionManager.PermissionKey k: b.keySet()) {
            boolean added = b.get(k);
            String s = k.getDataType();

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
    private void handleIntent(Intent intent, Map<HealthPermissionManager.PermissionKey, Boolean> permissions) {
        String[] types = intent.getStringArrayExtra("subscriptions");

        if ("com.belnovel.mobile.shealth.observeSubscriptions".equals(intent.getAction())) {


            // Re-observes the persisted types with a null map, so subscribeTypes checks their
            // permissions itself.
            subscribeTypes(PeripheralPreferences.getSubscriptions(), permissions);

        } else if (types != null && types.length > 0) {
            Set<String> set = new HashSet(Arrays.asList(types));

            // With a null map, addSubscriptions and fetchHistory fall through to the
            // INVALID_DATA_TYPE error below.
            if ("com.belnovel.mobile.shealth.addSubscriptions".equals(intent.getAction()) && permissions != null) {
                subscribeTypes(set, permissions);

            } else if ("com.belnovel.mobile.shealth.removeSHealthSubscriptions".equals(intent.getAction())) {
                if (types.length > 0) {
                    LOG.info("have subscription types to remove");
                    for (String s: types) {
                        unsubscribe(s);
                    }

                    // The service stops only when no type is observed and no intent is waiting in
                    // the queue.
                    if (subscriptions.isEmpty() && intentQueue.isEmpty()) {
                        LOG.info("No more permissions. Stopping SHealthService...");
                        stopService(intent);
                    }
                }
            } else if ("com.belnovel.mobile.shealth.fetchHistory".equals(intent.getAction()) && permissions != null) {
                fetchHistory(set, permissions);
            } else {
                // Any other action that carries a non-empty types array gets INVALID_DATA_TYPE; an
                // unrecognized action without types is ignored.
                SHealthBroadcaster.sendError(SHealthError.INVALID_DATA_TYPE);
            }
        }
    }

    void fetchHistory(Set<String> subscriptions, Map<HealthPermissionManager.PermissionKey, Boolean> permissions) {
        subscriptionManager.checkAndFetch(subscriptions, permissions);
    }

    /**
     * Only broadcasts the granted and denied type names through SHealthBroadcaster; it asks the
     * SDK for nothing.
     */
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

        // Set before disconnecting so that onDisconnected does not reconnect.
        destroyed = true;

        if (healthStore != null) {
            try {
                healthStore.disconnectService();
                // shutdownNow drops queued tasks and interrupts the running one; the executor is
                // shut down only when the store was created.
                queue.shutdownNow();
            } catch (Exception e) {
                LOG.logException(e);
            }
        }
    }

    void drainPendingIntents() {
        // Locks the same monitor as the add in onStartCommand, so an intent added during a drain
        // waits and is then handled in order.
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
        // A restarted sticky service can receive a null intent; it is ignored and the service is
        // not kept sticky.
        if (intent == null) {
            return START_NOT_STICKY;
        }

        LOG.debug("INTENT: " + intent.getAction());

        // The store is built once; a failed build stops the service and drops the intent.
        if (healthStore == null && !initialize()) {
            LOG.error("Unable to start SHeathService!");
            stopService(intent);
            return START_NOT_STICKY;
        }

        // The intent is queued before connected is checked, so one that arrives mid-connect is
        // drained by onConnected.
        synchronized (intentQueue) {
            intentQueue.add(intent);
        }

        // When not connected, a removal intent does not start a connection; it stays queued until
        // a later connection drains it.
        if (connected) {
            drainPendingIntents();
        } else if (!"com.belnovel.mobile.shealth.removeSHealthSubscriptions".equals(intent.getAction())){
            // disconnect handler which checks the destroyed flag will reconnect if needed
            // unless the intent was explicitly to remove subscriptions
            LOG.info("SHealth connecting...");
            healthStore.connectService();
        }

        return START_STICKY_COMPATIBILITY;
    }

    /**
     * Types already observed, or without READ permission in the map, are skipped. Each observer is
     * put in the map before addObserver, so one that throws SecurityException stays in
     * subscriptions and in the persisted set.
     */
    void subscribeTypes(Set<String> types, Map<HealthPermissionManager.PermissionKey, Boolean> permissions) {
        if (types == null || types.isEmpty()) return;

        Map<HealthPermissionManager.PermissionKey, Boolean> tmp = permissions != null ? permissions
                : checkPermissions(types);

        for (String type: types) {
            HealthPermissionManager.PermissionKey k = new HealthPermissionManager.PermissionKey(type, HealthPermissionManager.PermissionType.READ);
            if (subscriptions.containsKey(type) ||
                    !tmp.get(k)) continue;

            HealthDataObserver observer = ChangeObserver.createObserver(healthStore, queue, type);

            subscriptions.put(type, observer);
            try {
                HealthDataObserver.addObserver(healthStore, type, observer);
            } catch (SecurityException e) {
                LOG.logException(e);
            }
        }

        // Persists the full current key set, not just the types added in this call.
        PeripheralPreferences.addSubscriptions(subscriptions.keySet());
    }

    /**
     * Returns true only when an observer was found, unregistered and removed from preferences. The
     * map entry is removed first, so it is gone even when the store is null or removal throws.
     */
    boolean unsubscribe(String name) {
        final HealthDataObserver o = subscriptions.remove(name);

        if (o != null) {
            try {

                if (healthStore != null) {
                    HealthDataObserver.removeObserver(healthStore, o);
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
