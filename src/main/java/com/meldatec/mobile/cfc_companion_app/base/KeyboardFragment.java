/*
 * Hides the soft keyboard of whatever view currently has focus in an activity, through a static
 * helper that needs no fragment instance.
 */
package com.meldatec.mobile.cfc_companion_app.base;

import android.app.Activity;
import android.view.inputmethod.InputMethodManager;

import androidx.fragment.app.Fragment;

public class KeyboardFragment extends Fragment {
    public static void hideKeyboard(Activity activity) {
        InputMethodManager inputMethodManager =
                (InputMethodManager) activity.getSystemService(Activity.INPUT_METHOD_SERVICE);
        // With no focused view there is no window token to pass, so the call does nothing.
        if(activity.getCurrentFocus() != null){
            inputMethodManager.hideSoftInputFromWindow(activity.getCurrentFocus().getWindowToken(), 0);
        }
    }
}
