/*
 * Connects RegistrationEmailSentFragment's text, button and image fields to the views with
 * matching ids in the inflated layout. If any view is missing or of another type, the lookup
 * throws an exception naming the field. unbind nulls the three fields and the target, and a second
 * call throws IllegalStateException.
 */
package com.meldatec.mobile.cfc_companion_app.fragments.registration;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.meldatec.mobile.cfc_companion_app.R;

public class RegistrationEmailSentFragment_ViewBinding implements
        Unbinder {
    private RegistrationEmailSentFragment target;

    public RegistrationEmailSentFragment_ViewBinding(RegistrationEmailSentFragment target, View source) {
        this.target = target;

        target.emailSentTV = Utils.findRequiredViewAsType(source,
                R.id.email_sent_TV, "field 'emailSentTV'",
                TextView.class);
        target.okButton = Utils.findRequiredViewAsType(source,
                R.id.okButton, "field 'okButton'",
                Button.class);
        target.emailSentImageView = Utils.findRequiredViewAsType(source,
                R.id.email_sent_image_view, "field 'emailSentImageView'",
                ImageView.class);
    }

    @Override
    public void unbind() {
        RegistrationEmailSentFragment target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }

        // Clearing the target first makes any repeated unbind fail at the check above.
        this.target = null;
        target.emailSentTV = null;
        target.okButton = null;
        target.emailSentImageView = null;
    }
}
