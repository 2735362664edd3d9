/*
 * Wraps a text input layout around a custom input field and a separate TextView for error
 * messages, with a right-side icon that shows an empty, check or error state. The constructor
 * reads XML attributes for sizes, error color and hint, loads the static and animated icons, then
 * builds and adds both child views. showCheckMark, showErrorMark and clearMarks swap the
 * right-side compound drawable and clear the message. setError calls showErrorMark before writing
 * and animating new text. The is…Shown queries compare the field's current drawables against the
 * icon objects this view loaded.
 */
package com.meldatec.mobile.cfc_companion_app.custom_views;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.animation.AnimationUtils;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.core.content.res.ResourcesCompat;
import androidx.vectordrawable.graphics.drawable.AnimatedVectorDrawableCompat;

import com.meldatec.mobile.cfc_companion_app.R;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

public class CfcEditText extends TextInputLayout {
    CfcInputEditText inputField;
    TextView errorView;
    private String hintText;
    private float textSize;
    private float errorTextSize;
    private int errorColor;
    Drawable emptyMarkDrawable;
    Drawable checkMarkDrawable;
    Drawable errorMarkDrawable;

    AnimatedVectorDrawableCompat animatedCheckMark;
    AnimatedVectorDrawableCompat animatedCrossMark;

    public CfcEditText(Context context, AttributeSet attrs) {
        super(context, attrs);

        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.CfcEditText);
        try {
            // The default is 16sp converted to pixels and truncated to int; at a scaled density of
            // 2.0 that gives 32 px. The value is later applied with COMPLEX_UNIT_PX, so it is not
            // scaled a second time.
            textSize = typedArray.getDimensionPixelSize(R.styleable.CfcEditText_cfcFieldTextSize, (int) TypedValue.applyDimension(
                    TypedValue.COMPLEX_UNIT_SP, 16, context.getResources().getDisplayMetrics()));
            errorTextSize = typedArray.getDimensionPixelSize(R.styleable.CfcEditText_cfcErrorTextSize, (int) TypedValue.applyDimension(
                    TypedValue.COMPLEX_UNIT_SP, 16, context.getResources().getDisplayMetrics()));
            errorColor = typedArray.getColor(R.styleable.CfcEditText_cfcErrorColor, ContextCompat.getColor(context, R.color.mycigna_status_red));
            hintText = typedArray.getString(R.styleable.CfcEditText_cfcHint);
        } finally {
            // recycle sits in finally so the TypedArray is released even if a read throws.
            typedArray.recycle();
        }
        // Applies when the cfcHint attribute is absent.
        if (hintText == null) {
            hintText = "CFC Edit Text";
        }

        emptyMarkDrawable = ContextCompat.getDrawable(getContext(), R.drawable.empty_mark);
        checkMarkDrawable = ContextCompat.getDrawable(getContext(), R.drawable.check_mark);
        errorMarkDrawable = ContextCompat.getDrawable(getContext(), R.drawable.input_error_mark);

        // create can return null when the resource cannot be loaded; the show methods check for
        // that and fall back to the static drawable.
        animatedCheckMark = AnimatedVectorDrawableCompat.create(context, R.drawable.animate_check_mark);
        animatedCrossMark = AnimatedVectorDrawableCompat.create(context, R.drawable.animate_cross_mark);

        initViews(attrs);
    }

    private void initViews(AttributeSet attrs) {
        // The same attrs are handed to the inner field, so attributes from this view's XML element
        // also reach it.
        inputField = new CfcInputEditText(getContext(), attrs);
        inputField.setHint(hintText);
        inputField.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);

        Typeface typeface = ResourcesCompat.getFont(getContext(), R.font.proxima_nova_reg);
        inputField.setTypeface(typeface);
        // Only the right slot is set; left, top and bottom stay null. The empty mark is the
        // resting state that clearMarks restores.
        inputField.setCompoundDrawablesWithIntrinsicBounds(null, null, emptyMarkDrawable, null);
        errorView = new TextView(getContext(), null);
        errorView.setTextColor(errorColor);
        errorView.setTextSize(TypedValue.COMPLEX_UNIT_PX, errorTextSize);
        errorView.setText("");

        addView(inputField);
        // Added after the input field, so the message follows the field in this layout.
        addView(errorView);
    }

    public boolean isCheckMarkShown() {
        // Compares against the drawable objects held in this view's fields, looking at all four
        // compound slots.
        Drawable[] drawables = getCfcEditText().getCompoundDrawables();
        for (Drawable drawable : drawables) {
            // Both the static and the animated check count, since showCheckMark uses whichever one
            // was loaded.
            if (drawable != null && (drawable.equals(checkMarkDrawable) || drawable.equals(animatedCheckMark))) {
                return true;
            }
        }
        return false;
    }

    public boolean isErrorMarkShown() {
        Drawable[] drawables = getCfcEditText().getCompoundDrawables();
        for (Drawable drawable : drawables) {
            if (drawable != null && (drawable.equals(errorMarkDrawable) || drawable.equals(animatedCrossMark))) {
                return true;
            }
        }
        return false;
    }

    public void showCheckMark() {
        // The guard keeps a repeated call from restarting the animation or clearing the message
        // when the check is already there.
        if (!isCheckMarkShown()) {
            if(animatedCheckMark != null) {
                inputField.setCompoundDrawablesWithIntrinsicBounds(null, null, animatedCheckMark, null);
                animatedCheckMark.start();
            } else {
                inputField.setCompoundDrawablesWithIntrinsicBounds(null, null, checkMarkDrawable, null);
            }
            // The check replaces an error state, so any error message is cleared with it.
            errorView.setText("");
        }
    }

    public void showErrorMark() {
        if (!isErrorMarkShown()) {
            if(animatedCrossMark != null) {
                inputField.setCompoundDrawablesWithIntrinsicBounds(null, null, animatedCrossMark, null);
                animatedCrossMark.start();
            } else {
                inputField.setCompoundDrawablesWithIntrinsicBounds(null, null, errorMarkDrawable, null);
            }
            // Clearing here matters to setError: a newly shown error mark leaves empty text, so
            // the comparison that follows sees a change and animates.
            errorView.setText("");
        }
    }

    public TextInputEditText getCfcEditText() {
        return inputField;
    }

    public CharSequence getErrorText() {
        return errorView.getText();
    }

    public Editable getText() {
        return inputField.getText();
    }

    /**
     * error must not be null, because equalsIgnoreCase is called on it. Example: a first call with
     * "Required" shows the mark and empties the text, so "Required" is written and animated. A
     * second call with "REQUIRED" finds the mark already shown and the text kept, and the
     * case-insensitive match skips both steps.
     */
    public void setError(String error) {
        showErrorMark();
        boolean isEqual = error.equalsIgnoreCase(errorView.getText().toString());
        if (!isEqual) {
            errorView.setText(error);
            errorView.startAnimation(AnimationUtils.loadAnimation(getContext(), R.anim.slide_scale_anim));
        }
    }

    public void setErrorFontSize(float sizeOfTextInPixel) {
        errorTextSize = sizeOfTextInPixel;
        errorView.setTextSize(sizeOfTextInPixel);
    }

    public void setErrorTypeFace(Typeface typeface) {
        errorView.setTypeface(typeface);
    }

    public void setTextFontSize(float sizeOfTextInPixel) {
        textSize = sizeOfTextInPixel;
        inputField.setTextSize(sizeOfTextInPixel);
    }

    public void setTextHint(String hintText) {
        this.hintText = hintText;
        inputField.setHint(hintText);
    }

    public void setTextTypeFace(Typeface typeface) {
        inputField.setTypeface(typeface);
    }

    /**
     * Resets to the state left by construction: empty mark and no message. Unlike the show methods
     * it has no guard, so it resets every time.
     */
    public void clearMarks() {
        inputField.setCompoundDrawablesWithIntrinsicBounds(null, null, emptyMarkDrawable, null);
        errorView.setText("");
    }
}
