/*
 * Fills RegistrationCodeFragment's company-name field and Next button from its inflated layout and
 * clears them on unbind. A second unbind throws because the target has already been forgotten.
 */
package com.meldatec.mobile.cfc_companion_app.fragments.registration;

import android.view.View;
import android.widget.Button;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.meldatec.mobile.cfc_companion_app.R;
import com.meldatec.mobile.cfc_companion_app.custom_views.CfcEditText;

public class RegistrationCodeFragment_ViewBinding implements Unbinder {
    private RegistrationCodeFragment target;

    public RegistrationCodeFragment_ViewBinding(RegistrationCodeFragment target, View source) {
        this.target = target;

        // The companyEditText field is bound to the companyNameEditText id, so field and resource
        // names differ here.
        target.companyEditText = Utils.findRequiredViewAsType(source, R.id.companyNameEditText, "field 'companyEditText'", CfcEditText.class);
        target.nextButtonRegCode = Utils.findRequiredViewAsType(source, R.id.nextButtonRegCode, "field 'nextButtonRegCode'", Button.class);
    }

    @Override
    public void unbind() {
        RegistrationCodeFragment target = this.target;
        // Rejects a repeated unbind once the target has been cleared.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.companyEditText = null;
        target.nextButtonRegCode = null;
    }
}
