// Stand-in for the Samsung Health Data SDK class of this name (the SDK is not served on Maven
// Central): told on its handler's thread when data of an observed type is put into the store.
package com.samsung.android.sdk.healthdata;

import android.os.Handler;

public abstract class HealthDataObserver {
    final Handler handler;

    public HealthDataObserver(Handler handler) {
        this.handler = handler;
    }

    public abstract void onChange(String dataTypeName);

    public static void addObserver(HealthDataStore store, String dataTypeName, HealthDataObserver observer) {
        synchronized (HealthDataStore.observers) {
            HealthDataStore.observers.put(observer, dataTypeName);
        }
    }

    public static void removeObserver(HealthDataStore store, HealthDataObserver observer) {
        synchronized (HealthDataStore.observers) {
            HealthDataStore.observers.remove(observer);
        }
    }
}
