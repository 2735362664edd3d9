/*
 * Abstract task whose subclasses supply their work in execute.
 */
package com.belnovel.mobile;

import android.annotation.TargetApi;
import android.os.Build;

@TargetApi(Build.VERSION_CODES.LOLLIPOP_MR1)
abstract class TaskBase {
    protected abstract void execute();
}
