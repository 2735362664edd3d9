/*
 * Fills a registration fragment's view fields from an inflated layout and clears them again. The
 * constructor looks up each required view by id in the source tree, casts it to the expected class
 * and stores it in the target fragment. unbind nulls those fields and forgets the target. Binding
 * has to happen on the inflated root before the fragment reads any of these fields.
 */
package com.meldatec.mobile.cfc_companion_app.fragments.registration;

import android.view.View;
import android.widget.Button;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.meldatec.mobile.cfc_companion_app.R;
import com.meldatec.mobile.cfc_companion_app.custom_views.CfcEditText;

public class RegistrationClientNameAndRegionFragment_ViewBinding implements Unbinder {
    /**
     * Fragment whose fields this binder fills. It is null once unbind has run, which is how a
     * repeated unbind is detected.
     */
    private RegistrationClientNameAndRegionFragment target;

    public RegistrationClientNameAndRegionFragment_ViewBinding(RegistrationClientNameAndRegionFragment target, View source) {
        this.target = target;

        // Each lookup searches the source tree for the id and casts the view to the given class.
        // The quoted field name only appears in the error raised when the view is missing or has
        // another type.
        target.fullNameView = Utils.findRequiredViewAsType(source, R.id.fullNameView, "field 'fullNameView'", TextView.class);
        target.fullNameEditText = Utils.findRequiredViewAsType(source, R.id.fullNameEditText, "field 'fullNameEditText'", CfcEditText.class);
        target.notificationView = Utils.findRequiredViewAsType(source, R.id.notificationView, "field 'notificationView'", TextView.class);
        target.regionSpinner = Utils.findRequiredViewAsType(source, R.id.regionSpinner, "field 'regionSpinner'", Spinner.class);
        target.participationView = Utils.findRequiredViewAsType(source, R.id.participationView, "field 'participationView'", TextView.class);
        target.radioGroup = Utils.findRequiredViewAsType(source, R.id.radioGroup, "field 'radioGroup'", RadioGroup.class);
        target.employeeRadioButton = Utils.findRequiredViewAsType(source, R.id.employeeRadioButton, "field 'employeeRadioButton'", RadioButton.class);
        target.notEmployeeRadioButton = Utils.findRequiredViewAsType(source, R.id.notEmployeeRadioButton, "field 'notEmployeeRadioButton'", RadioButton.class);
        target.nextButtonNameRegion = Utils.findRequiredViewAsType(source, R.id.nextButtonNameRegion, "field 'nextButtonNameRegion'", Button.class);
    }

    @Override
    public void unbind() {
        RegistrationClientNameAndRegionFragment target = this.target;
        // A second unbind finds the target already cleared and throws instead of passing silently.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Forgetting the target before nulling the fields makes the check above reject any later
        // call.
        this.target = null;

        // Dropping these references lets the views be collected while the fragment object itself
        // lives on.
        target.fullNameView = null;
        target.fullNameEditText = null;
        target.notificationView = null;
        target.regionSpinner = null;
        target.participationView = null;
        target.radioGroup = null;
        target.employeeRadioButton = null;
        target.notEmployeeRadioButton = null;
        target.nextButtonNameRegion = null;
    }
}
