package com.meldatec.mobile.cfc_companion_app;

/**
 * Attribute sets read by the custom views, by the positions their readers use.
 */
public class Styleables {
    /** 0 android:id, 1 cfcErrorColor, 2 cfcErrorTextSize, 3 cfcFieldTextSize, 4 cfcHint. */
    public static final int[] cfcEditText = R.styleable.CfcEditText;
}
