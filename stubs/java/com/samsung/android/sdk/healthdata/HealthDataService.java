// Stand-in for the Samsung Health Data SDK class of this name (the SDK is not served on Maven
// Central): initializes the SDK for a context.
package com.samsung.android.sdk.healthdata;

import android.content.Context;

public class HealthDataService {
    static Context context;

    public void initialize(Context context) {
        HealthDataService.context = context.getApplicationContext();
    }
}
