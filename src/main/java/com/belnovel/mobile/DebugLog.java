/*
 * error, warn and exception always write. info, debug and both log forms write only when verbose
 * is set. The other names route into these: log(message) calls debug, logTagged calls log(tag,
 * message), and logException and d call exception.
 */
package com.belnovel.mobile;

import android.util.Log;

/**
 * The library's log, written to android.util.Log under the tag "Belnovel". Info and debug lines
 * are written only when the log is verbose.
 */
public class DebugLog {
    private static final String TAG = "Belnovel";
    private final boolean verbose;

    public DebugLog(boolean verbose) {
        this.verbose = verbose;
    }

    public boolean isVerbose() {
        return verbose;
    }

    public void error(String message) {
        Log.e(TAG, message);
    }

    public void warn(String message) {
        Log.w(TAG, message);
    }

    public void info(String message) {
        if (verbose) Log.i(TAG, message);
    }

    public void debug(String message) {
        if (verbose) Log.d(TAG, message);
    }

    public void log(String message) {
        debug(message);
    }

    /**
     * Writes under the caller's tag instead of TAG, still only when verbose.
     */
    public void log(String tag, String message) {
        if (verbose) Log.d(tag, message);
    }

    public void logTagged(String tag, String message) {
        log(tag, message);
    }

    public void exception(Throwable e) {
        // Uses the throwable's toString as the message and logs its stack trace as well.
        Log.e(TAG, e.toString(), e);
    }

    public void logException(Throwable e) {
        exception(e);
    }

    public void d(Throwable e) {
        exception(e);
    }
}
