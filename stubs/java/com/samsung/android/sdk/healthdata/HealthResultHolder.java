// Stand-in for the Samsung Health Data SDK class of this name (the SDK is not served on Maven
// Central): the result of a store request, delivered to a listener or awaited.
package com.samsung.android.sdk.healthdata;

import android.os.Handler;
import android.os.Looper;

public class HealthResultHolder<T> {
    private final T result;

    HealthResultHolder(T result) {
        this.result = result;
    }

    public T await() {
        return result;
    }

    /** The listener is called on the main thread. */
    public void setResultListener(final ResultListener<T> listener) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.onResult(result);
            }
        });
    }

    public interface ResultListener<T> {
        void onResult(T result);
    }
}
