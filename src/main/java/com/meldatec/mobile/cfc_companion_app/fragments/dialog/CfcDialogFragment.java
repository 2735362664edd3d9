/*
 * Displays a configurable message dialog whose title, text, icon and buttons come from package
 * fields, normally set through DialogBuilder before the fragment is shown. onCreateView applies
 * each non-null value to the bound views and hides the parts left unset. It then wires the buttons
 * to the optional listeners.
 */
package com.meldatec.mobile.cfc_companion_app.fragments.dialog;

import android.app.Dialog;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.meldatec.mobile.cfc_companion_app.R;
import com.meldatec.mobile.cfc_companion_app.base.BaseDialogFragment;

public class CfcDialogFragment extends BaseDialogFragment {

    @BindView(R.id.device_welcome_text)
    TextView dialogMessage;

    @BindView(R.id.cancel_action_btn)
    Button cancelBtn;

    @BindView(R.id.continue_action_btn)
    Button continueBtn;

    @BindView(R.id.device_message_container)
    LinearLayout deviceContainerMessage;

    @BindView(R.id.dialog_title)
    TextView dialogTitle;

    @BindView(R.id.device_icon_imageview)
    ImageView dialogIcon;


    /**
     * Any of these left null keeps the layout's own text. A null continueText or cancelText also
     * hides that button.
     */
    String message, title, cancelText, continueText;
    /**
     * Zero means no icon, and the image view is hidden.
     */
    int iconResId;
    ContinueListener continueListener;
    CancelListener cancelListener;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View v = inflater.inflate(R.layout.dialog_layout_fragment, container, false);
        // A zero color is fully transparent, so the dialog window shows only the inflated layout's
        // own background.
        getDialog().getWindow().setBackgroundDrawable(new
                ColorDrawable(0x0000));
        ButterKnife.bind(this, v);
        if (title != null) {
            dialogTitle.setText(title);
        }
        if (message != null) {
            dialogMessage.setText(message);
        }
        if (continueText != null) {
            continueBtn.setText(continueText);
        }
        if (cancelText != null) {
            cancelBtn.setText(cancelText);
        }
        if (iconResId != 0) {
            dialogIcon.setImageResource(iconResId);
        } else {
            dialogIcon.setVisibility(View.GONE);
        }
        if (continueText != null) {
            continueBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The field is read once, so the null check and the call use the same
                    // listener. When a ContinueListener is set it decides whether to dismiss; only
                    // without one does the button close the dialog.
                    ContinueListener capturedListener = continueListener;
                    Dialog dialog = getDialog();
                    if (capturedListener != null) {
                        capturedListener.onContinue(dialog);
                    } else {
                        dialog.dismiss();
                    }
                }
            });
        } else {
            continueBtn.setVisibility(View.GONE);
        }

        if (cancelText != null) {
            cancelBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Unlike continue, cancel always dismisses, after notifying the listener if
                    // one is set.
                    CancelListener capturedListener = cancelListener;
                    if (capturedListener != null) {
                        CancelListener capturedCancelledListener = capturedListener;
                        capturedCancelledListener.onCancel(getDialog());
                    }
                    getDialog().dismiss();
                }
            });
        } else {
            cancelBtn.setVisibility(View.GONE);
        }
        return v;
    }

    public interface CancelListener {
        void onCancel(Dialog dialog);
    }

    public interface ContinueListener {
        void onContinue(Dialog dialog);
    }

    /**
     * Creates the fragment up front and writes its fields directly. Only the message, the continue
     * label and its listener can be set here, so the other fields keep their defaults.
     */
    public static class DialogBuilder {
        CfcDialogFragment dialog;

        public DialogBuilder() {
            dialog = new CfcDialogFragment();
        }

        public CfcDialogFragment build() {
            return dialog;
        }

        public DialogBuilder setMessage(String message) {
            dialog.message = message;
            return this;
        }

        public DialogBuilder setContinueButton(String label, ContinueListener listener) {
            // A non-null label here is what makes the continue button visible and clickable.
            dialog.continueText = label;
            dialog.continueListener = listener;
            return this;
        }
    }
}
