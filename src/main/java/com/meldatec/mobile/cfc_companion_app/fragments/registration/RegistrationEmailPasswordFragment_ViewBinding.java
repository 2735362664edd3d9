/*
 * Connects each view field of RegistrationEmailPasswordFragment to the view with the matching id
 * in the inflated layout, and undoes that on unbind. The constructor sets all nine fields, and
 * unbind clears the same nine and drops the target. Each instance therefore supports exactly one
 * bind–unbind cycle.
 */
package com.meldatec.mobile.cfc_companion_app.fragments.registration;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.meldatec.mobile.cfc_companion_app.R;
import com.meldatec.mobile.cfc_companion_app.custom_views.CfcEditText;

public class RegistrationEmailPasswordFragment_ViewBinding implements
        Unbinder {
    private RegistrationEmailPasswordFragment target;

    /**
     * Utils.findRequiredViewAsType throws an exception naming the field if the id is absent from
     * source or the view has a different type. A layout missing any of these views therefore fails
     * here, not later on a null field.
     */
    public RegistrationEmailPasswordFragment_ViewBinding(RegistrationEmailPasswordFragment target, View source) {
        this.target = target;
        target.emailCfcEdit = Utils.findRequiredViewAsType(source,
                R.id.emailCfcEdit, "field 'emailCfcEdit'",
                CfcEditText.class);
        target.cfcEmailConfirmEdit = Utils.findRequiredViewAsType(source,
                R.id.cfcEmailConfirmEdit, "field 'cfcEmailConfirmEdit'",
                CfcEditText.class);
        target.passwordET = Utils.findRequiredViewAsType(source,
                R.id.passwordET, "field 'passwordET'",
                CfcEditText.class);
        target.reenterPasswordET = Utils.findRequiredViewAsType(source,
                R.id.reenter_passwordET, "field 'reenterPasswordET'",
                CfcEditText.class);
        target.nextButtonEmailPass = Utils.findRequiredViewAsType(source,
                R.id.nextButtonEmailPass, "field 'nextButtonEmailPass'",
                Button.class);
        target.passwordReqLetter = Utils.findRequiredViewAsType(source,
                R.id.password_capital_letter_tv, "field 'passwordReqLetter'",
                TextView.class);
        target.passwordReqLength = Utils.findRequiredViewAsType(source,
                R.id.password_character_tv, "field 'passwordReqLength'",
                TextView.class);
        target.passwordReqNumber = Utils.findRequiredViewAsType(source,
                R.id.password_number_tv, "field 'passwordReqNumber'",
                TextView.class);
        target.formContainerView = Utils.findRequiredViewAsType(source,
                R.id.regEmailLayout, "field 'formContainerView'",
                ConstraintLayout.class);
    }

    @Override
    public void unbind() {
        RegistrationEmailPasswordFragment target = this.target;
        // A null target means unbind has already run, so a second call throws
        // IllegalStateException.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }

        // The target reference is cleared first, so any later unbind hits the check above. Each
        // field is then nulled so the fragment no longer holds the views.
        this.target = null;
        target.emailCfcEdit = null;
        target.cfcEmailConfirmEdit = null;
        target.passwordET = null;
        target.reenterPasswordET = null;
        target.nextButtonEmailPass = null;
        target.passwordReqLetter = null;
        target.passwordReqLength = null;
        target.passwordReqNumber = null;
        target.formContainerView = null;
    }
}
