package com.meldatec.mobile.cfc_companion_app.base;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

/**
 * Base of the app's dialogs: a support DialogFragment that screens show with showDialog.
 */
public class BaseDialogFragment extends DialogFragment {

    /** Shows this dialog in the given manager, tagged with its class name. */
    public void showDialog(FragmentManager fragmentManager) {
        show(fragmentManager, getClass().getSimpleName());
    }
}
