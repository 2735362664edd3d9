/*
 * Base for registration step fragments: on attach it creates a fresh UserRegistration and takes
 * the host as the OnSubmitListener to which each step reports its finished RegistrationStep.
 */
package com.meldatec.mobile.cfc_companion_app.fragments.registration;

import android.content.Context;

import com.meldatec.mobile.cfc_companion_app.base.KeyboardFragment;
import com.meldatec.mobile.cfc_companion_app.domain.preAuth.UserRegistration;

public class BaseRegistrationFragment extends KeyboardFragment {
    protected UserRegistration userRegistration;
    protected OnSubmitListener  submitListener;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        try {
            userRegistration = new UserRegistration();
            // The host context must implement OnSubmitListener; otherwise the cast failure is
            // rethrown with a message naming the context.
            submitListener = (OnSubmitListener) context;
        } catch (ClassCastException e) {
            throw new ClassCastException(context.toString() + " must implement OnSubmitListener");
        }
    }

    public interface OnSubmitListener {
        void onStepCompleted(RegistrationStep regStep, UserRegistration userRegistration);
    }
}
