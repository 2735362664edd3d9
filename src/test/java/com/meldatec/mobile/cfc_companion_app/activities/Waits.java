/*
 * Polls a condition for up to about ten seconds. Each round runs queued main-looper work, checks
 * the condition, then sleeps 20 ms so background replies can arrive.
 */
package com.meldatec.mobile.cfc_companion_app.activities;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.util.function.BooleanSupplier;

/** Waits for the answer of the backend stand-in: runs the main looper until the condition holds. */
public final class Waits {
    private Waits() {}

    public static void until(String what, BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10_000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) return;
            // The deadline is checked only after the condition, so a condition met in the last
            // round still passes.
            assertTrue("timed out waiting for " + what, System.currentTimeMillis() < end);
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }
}
