/*
 * A singleton created on first use. On creation it registers a receiver for SHealthBroadcaster's
 * actions with the local broadcast manager. Commands go out as startService intents to
 * SHealthService, each carrying an action string and a types array in the "subscriptions" extra.
 * fetchHistory and removeAllSubscriptions send the types saved in PeripheralPreferences. Events
 * come back through the receiver and reach the listener only while it is still reachable.
 */
package com.belnovel.mobile.shealth;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.belnovel.mobile.BelnovelMobile;
import com.belnovel.mobile.PeripheralPreferences;
import com.belnovel.mobile.vitals.VitalRecord;

import java.lang.ref.WeakReference;
import java.util.Map;
import java.util.Set;

/**
 * The app's entry to the Samsung Health sync: starts SHealthService with its actions and passes
 * the service's broadcasts to one listener, held weakly.
 */
public class SHealthManager {
    /**
     * Starts out empty. Events that arrive before setListener, or after the listener has been
     * collected, are dropped.
     */
    private WeakReference<Listener> listener = new WeakReference<>(null);

    private final BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        @SuppressWarnings("unchecked")
        public void onReceive(Context context, Intent intent) {
            // The reference is weak, so the manager does not keep a screen alive. The caller must
            // hold its own strong reference, or events stop reaching it.
            Listener l = listener.get();
            if (l == null) return;
            // The extra keys match those SHealthBroadcaster writes. An action with no case here is
            // ignored.
            switch (intent.getAction()) {
                case SHealthBroadcaster.ERROR:
                    l.onError((SHealthError) intent.getSerializableExtra("error"));
                    break;
                case SHealthBroadcaster.PERMISSION_CHANGE:
                    l.onSubscriptionsChanged(intent.getStringArrayExtra("granted"), intent.getStringArrayExtra("denied"));
                    break;
                case SHealthBroadcaster.RECORDS:
                    // The cast is unchecked and relies on the broadcaster putting a map of record
                    // type to count under "counts".
                    l.onRecords((Map<VitalRecord.RecordType, Integer>) intent.getSerializableExtra("counts"));
                    break;
                case SHealthBroadcaster.HISTORY:
                    l.onHistory((Map<VitalRecord.RecordType, Integer>) intent.getSerializableExtra("counts"));
                    break;
            }
        }
    };

    private SHealthManager() {
        // Uses BelnovelMobile's context, so the library must be initialized before the first
        // getInstance.
        LocalBroadcastManager.getInstance(BelnovelMobile.getContext())
                .registerReceiver(receiver, SHealthBroadcaster.createIntentFilter());
    }

    public static SHealthManager getInstance() {
        return Holder.INSTANCE;
    }

    public void setListener(Listener listener) {
        // Replaces any earlier listener.
        this.listener = new WeakReference<>(listener);
    }

    /** Asks for read permission on the types and observes those granted. */
    public void addSubscriptions(String[] types) {
        startService("com.belnovel.mobile.shealth.addSubscriptions", types);
    }

    /** Reads the past data of the subscribed types into the upload queue. */
    public void fetchHistory() {
        // Sends the saved subscriptions, so history is read only for types already subscribed.
        startService("com.belnovel.mobile.shealth.fetchHistory", getSubscriptions().toArray(new String[0]));
    }

    public Set<String> getSubscriptions() {
        return PeripheralPreferences.getSubscriptions();
    }

    public void removeAllSubscriptions() {
        // Sends the same saved set of types as fetchHistory, under the remove action.
        startService("com.belnovel.mobile.shealth.removeSHealthSubscriptions", getSubscriptions().toArray(new String[0]));
    }

    private void startService(String action, String[] types) {
        Context context = BelnovelMobile.getContext();
        // Each call is its own start command to the service, with the action and the types array
        // as extras.
        context.startService(new Intent(context, SHealthService.class).setAction(action).putExtra("subscriptions", types));
    }

    public interface Listener {
        /** New or changed records read for observed types, counted by type. */
        void onRecords(Map<VitalRecord.RecordType, Integer> counts);

        /** Past records read by fetchHistory, counted by type. */
        void onHistory(Map<VitalRecord.RecordType, Integer> counts);

        void onSubscriptionsChanged(String[] subscribed, String[] unsubscribed);

        void onError(SHealthError error);
    }

    private static class Holder {
        /**
         * Class initialization makes this thread-safe: the instance, and its receiver
         * registration, are created on the first getInstance call.
         */
        private static final SHealthManager INSTANCE = new SHealthManager();
    }
}
