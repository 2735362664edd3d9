package com.meldatec.mobile.cfc_companion_app;

/** Debug-only behaviour, off in this build. */
public class DebugFlags {
    public static boolean enabled = false;
}
