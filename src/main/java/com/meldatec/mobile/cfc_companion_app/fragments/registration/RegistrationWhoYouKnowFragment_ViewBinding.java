/*
 * Connects the five view fields of RegistrationWhoYouKnowFragment to views found by id in its
 * inflated layout, and later clears them. ButterKnife.bind in the fragment's onCreateView
 * constructs this class with the inflated root, and unbind undoes the work once.
 */
package com.meldatec.mobile.cfc_companion_app.fragments.registration;

import android.view.View;
import android.widget.Button;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.meldatec.mobile.cfc_companion_app.R;
import com.meldatec.mobile.cfc_companion_app.custom_views.CfcEditText;

public class RegistrationWhoYouKnowFragment_ViewBinding implements Unbinder {
    private RegistrationWhoYouKnowFragment target;

    public RegistrationWhoYouKnowFragment_ViewBinding(RegistrationWhoYouKnowFragment target, View source) {
        this.target = target;

        // Each lookup is required: a missing id or a view of another type makes ButterKnife throw,
        // naming the field in its message.
        target.enterEmailTextView = Utils.findRequiredViewAsType(source, R.id.enterEmailTextView, "field 'enterEmailTextView'", TextView.class);
        target.friendEmailCfcEditText = Utils.findRequiredViewAsType(source, R.id.friendEmailCfcEditText, "field 'friendEmailCfcEditText'", CfcEditText.class);
        target.relationSpinner = Utils.findRequiredViewAsType(source, R.id.relationsSpinner, "field 'relationSpinner'", Spinner.class);
        target.nextButtonInvitedBy = Utils.findRequiredViewAsType(source, R.id.nextButtonInvitedBy, "field 'nextButtonInvitedBy'", Button.class);
        target.relationErrorTextView = Utils.findRequiredViewAsType(source, R.id.relationErrorTextView, "field 'relationErrorTextView'", TextView.class);
    }

    @Override
    public void unbind() {
        RegistrationWhoYouKnowFragment target = this.target;
        // target is cleared before the fields, so a second unbind throws IllegalStateException
        // instead of running again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling the fields lets the fragment drop its references to the old view tree.
        target.enterEmailTextView = null;
        target.friendEmailCfcEditText = null;
        target.relationSpinner = null;
        target.nextButtonInvitedBy = null;
        target.relationErrorTextView = null;
    }
}
