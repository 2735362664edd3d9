/*
 * Input field that drops focus when the back key reaches it before the keyboard, and logs every
 * pre-IME key event.
 */
package com.meldatec.mobile.cfc_companion_app.custom_views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;

import com.google.android.material.textfield.TextInputEditText;

import timber.log.Timber;

public class CfcInputEditText extends TextInputEditText {

    public CfcInputEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onKeyPreIme(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            Timber.i("onKeyPreIme is KEYCODE_BACK from CfcEditText!");
            clearFocus();
        }
        Timber.i("onKeyPreIme from CfcEditText!");
        // Returning false leaves the key unconsumed, so the keyboard and normal handling still
        // receive it after focus is cleared.
        return false;
    }
}
