/*
 * Collects an email, a reason category and a message, then posts them to the pre-auth contact
 * endpoint. onCreateView binds the views, requests injection of the Retrofit provider, and wires
 * the spinner and both buttons to this fragment. onItemSelected keeps subject in step with the
 * spinner. The continue button runs sendMessage, which validates the fields before an asynchronous
 * call whose callbacks report the outcome.
 */
package com.meldatec.mobile.cfc_companion_app.fragments.dialog;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.meldatec.mobile.cfc_companion_app.CfcAppBase;
import com.meldatec.mobile.cfc_companion_app.R;
import com.meldatec.mobile.cfc_companion_app.base.BaseDialogFragment;
import com.meldatec.mobile.cfc_companion_app.custom_views.CfcEditText;
import com.meldatec.mobile.cfc_companion_app.domain.preAuth.ContactUsDomain;
import com.meldatec.mobile.cfc_companion_app.network.RetrofitProvider;
import com.meldatec.mobile.cfc_companion_app.network.api.PreAuthApi;

import javax.inject.Inject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ContactUsDialogFragment extends BaseDialogFragment implements AdapterView.OnItemSelectedListener, View.OnClickListener {

    @Inject
    RetrofitProvider apiManager;

    @BindView(R.id.contact_us_email_edit_text)
    CfcEditText emailEditText;

    @BindView(R.id.contact_us_reasons_spinner)
    Spinner reasonsChoices;

    @BindView(R.id.contact_us_reason_text)
    EditText reasonEditText;

    @BindView(R.id.cancel_action_btn)
    Button cancelBtn;

    @BindView(R.id.continue_action_btn)
    Button continueBtn;

    /**
     * Subject code sent with the message. It starts as "forgotPassword" and changes only when a
     * spinner item matches one of the known labels.
     */
    String subject = "forgotPassword";

    /**
     * Created in onCreateView and shown for the duration of the network call.
     */
    ProgressDialog progressDialog;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View v = inflater.inflate(R.layout.fragment_contact_us_layout, container, false);
        ButterKnife.bind(this, v);
        if (getDialog().getWindow() != null) {
            getDialog().getWindow().setBackgroundDrawable(new
                    ColorDrawable(0x0000));
            // Leaves the soft keyboard in whatever state it had when the dialog opens.
            getDialog().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_UNCHANGED);
        }

        // Fills apiManager through the app component. This must happen before any sendMessage call
        // uses the network provider.
        CfcAppBase.get(getActivity()).getAppComponent().injectContactUsDialog(this);

        progressDialog = new ProgressDialog(getContext());
        progressDialog.setMessage(getString(R.string.contact_us_sending_question_label));
        ArrayAdapter<CharSequence> adapter = ArrayAdapter.createFromResource(getContext(), R.array.contact_us_reasons_array, R.layout.spinner_item_layout);
        reasonsChoices.setAdapter(adapter);
        reasonsChoices.setOnItemSelectedListener(this);
        cancelBtn.setOnClickListener(this);
        continueBtn.setOnClickListener(this);
        // The watcher is attached to the inner editable field returned by getCfcEditText.
        // clearMarks runs on each edit that leaves the field non-empty.
        emailEditText.getCfcEditText().addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (s.length() > 0) {
                    emailEditText.clearMarks();
                }
            }
        });
        return v;
    }

    @Override
    public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
        // Matching uses contains against localized labels, checked in this order, and the first
        // hit wins. An item matching none leaves subject unchanged. For example, an item
        // containing the general label sets "general".
        String itemSelected = (String) adapterView.getAdapter().getItem(i);
        if (itemSelected.contains(getString(R.string.contact_us_subject_forgot_password))) {
            subject = "forgotPassword";
        } else if (itemSelected.contains(getString(R.string.contact_us_subject_general))) {
            subject = "general";
        } else if (itemSelected.contains(getString(R.string.contact_us_subject_inappropriate_content))) {
            subject = "inappropriateContent";
        } else if (itemSelected.contains(getString(R.string.contact_us_subject_login))) {
            subject = "login";
        } else if (itemSelected.contains(getString(R.string.contact_us_subject_registration))) {
            subject = "registration";
        }
    }

    @Override
    public void onNothingSelected(AdapterView<?> adapterView) {

    }


    @Override
    public void onClick(View view) {
        // Both buttons share this handler and are told apart by view ID: cancel closes the dialog,
        // and continue tries to send.
        switch (view.getId()) {
            case R.id.cancel_action_btn:
                dismiss();
                break;
            case R.id.continue_action_btn:
                sendMessage();
                break;
        }
    }

    private void sendMessage() {
        // Checks run in order and stop at the first failure. An empty email gets a field error;
        // otherwise an empty message body gets an alert. Nothing is sent in either case.
        if (emailEditText.getText().length() == 0) {
            emailEditText.setError(getString(R.string.reg_error_field_required));
            return;
        } else if (reasonEditText.getText().length() == 0) {
            new AlertDialog.Builder(getContext()).setTitle(R.string.contact_us_no_body_error_title)
                    .setMessage(R.string.contact_us_no_body_error_message)
                    .show();
            return;
        }
        progressDialog.show();
        ContactUsDomain domain = new ContactUsDomain();
        domain.setFrom(emailEditText.getText().toString());
        domain.setContent(reasonEditText.getText().toString());
        domain.setSubject(subject);
        // The request runs asynchronously, and the progress dialog stays up until one of the two
        // callbacks dismisses it.
        apiManager.createService(PreAuthApi.class)
                .contactUs(domain)
                .enqueue(new Callback<Void>() {
                    @Override
                    public void onResponse(Call<Void> call, Response<Void> response) {
                        progressDialog.dismiss();
                        // The fragment may have been detached while the request was in flight, so
                        // without a context no toast is shown.
                        if (getContext() == null) {
                            return;
                        }
                        // A successful (2xx) response closes this dialog before the toast. Any
                        // other status keeps it open so the user can try again.
                        if (response.isSuccessful()) {
                            dismiss();
                            Toast.makeText(getContext(), "Successfully Sent!", Toast.LENGTH_SHORT).show();
                        } else {
                            Toast.makeText(getContext(), "Failed to Send", Toast.LENGTH_SHORT).show();
                        }
                    }

                    @Override
                    public void onFailure(Call<Void> call, Throwable t) {
                        progressDialog.dismiss();
                        if (getContext() == null) {
                            return;
                        }
                        Toast.makeText(getContext(), "Failed to Send", Toast.LENGTH_SHORT).show();
                    }
                });
    }


}
