/*
 * Asks the user for a company name during registration, looks it up on a server, and moves to the
 * next step only once a match was found. Pressing Done, leaving the text field, or tapping Next
 * lead into searchClient or proceedToClientSearch. searchClient sends an asynchronous request
 * whose callbacks store the client's id, name and invite status in userRegistration and the shared
 * preferences, and set clientFound. proceedToClientSearch then reads clientFound to decide.
 * onCreateView must bind the views and inject apiClient before any listener can fire.
 */
package com.meldatec.mobile.cfc_companion_app.fragments.registration;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.meldatec.mobile.cfc_companion_app.CfcAppBase;
import com.meldatec.mobile.cfc_companion_app.R;
import com.meldatec.mobile.cfc_companion_app.activities.registration.RegistrationActivity;
import com.meldatec.mobile.cfc_companion_app.custom_views.CfcEditText;
import com.meldatec.mobile.cfc_companion_app.domain.clients.ClientResponse;
import com.meldatec.mobile.cfc_companion_app.domain.clients.InvitedPermissions;
import com.meldatec.mobile.cfc_companion_app.base.KeyboardFragment;
import com.meldatec.mobile.cfc_companion_app.network.RetrofitProvider;
import com.meldatec.mobile.cfc_companion_app.network.api.ClientApi;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import timber.log.Timber;

public class RegistrationCodeFragment extends BaseRegistrationFragment {
    /**
     * Injected in onCreateView through the activity's component. searchClient dereferences it, so
     * it has to be set before a search starts.
     */
    public RetrofitProvider apiClient;
    @BindView(R.id.nextButtonRegCode)
    Button nextButtonRegCode;
    @BindView(R.id.companyNameEditText)
    CfcEditText companyEditText;
    /**
     * Set only by the search callbacks: true after a successful response with a body, false after
     * an error response, an empty body or a failure.
     */
    private boolean clientFound = false;
    /**
     * On Done, input that is blank after trimming shows the required-field error and hides the
     * keyboard. Otherwise old marks are cleared and a search starts. Returning false leaves the
     * event unconsumed.
     */
    private TextView.OnEditorActionListener editorActionListener = new TextView.OnEditorActionListener() {
        @Override
        public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
            switch (actionId) {
                case EditorInfo.IME_ACTION_DONE:

                    if (companyEditText.getCfcEditText().getText().toString().trim().isEmpty()) {
                        companyEditText.setError(getResources().getString(R.string.reg_error_field_required));
                        KeyboardFragment.hideKeyboard(getActivity());
                    } else {
                        companyEditText.clearMarks();
                        searchClient(companyEditText.getCfcEditText().getText().toString().trim());
                    }
                    companyEditText.clearFocus();
                    return false;
                default:
                    return false;
            }
        }
    };
    private View.OnClickListener nextClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            proceedToClientSearch();
        }
    };
    /**
     * Gaining focus wipes the marks on the field. Losing focus searches with the trimmed text,
     * including when it is empty.
     */
    private View.OnFocusChangeListener focusChangeListener = new View.OnFocusChangeListener() {
        @Override
        public void onFocusChange(View view, boolean hasFocus) {
            if (hasFocus) {
                companyEditText.clearMarks();
            } else {
                searchClient(companyEditText.getCfcEditText().getText().toString().trim());
            }
        }
    };

    /**
     * True for any non-null, non-empty string. Callers pass trimmed text, so input made only of
     * spaces counts as not filled.
     */
    private boolean isFilled(String text) {
        if (text != null && !text.isEmpty()) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Advances only when the field has text and the last search found a client. Stored invite
     * permissions equal to NONE hide the participation prompt and radio group; any other value
     * shows them. Text with no found client matches neither branch, so Next then does nothing.
     */
    private void proceedToClientSearch() {
        if (isFilled(companyEditText.getCfcEditText().getText().toString().trim()) && clientFound) {
            setFormVisible(CfcAppBase.getPreferences().getInvitePermissions().equals(InvitedPermissions.NONE.toString()));
            submitListener.onStepCompleted(RegistrationStep.CLIENT_SEARCH, userRegistration);
        } else if (!isFilled(companyEditText.getCfcEditText().getText().toString().trim())) {
            companyEditText.setError(getResources().getString(R.string.reg_error_field_required));
        }
    }

    private void searchClient(String clientName) {
        // Next stays disabled while the request is in flight. Both callbacks enable it again
        // whatever the outcome, unless the screen has gone meanwhile.
        nextButtonRegCode.setEnabled(false);
        KeyboardFragment.hideKeyboard(getActivity());
        // Retrofit runs the call in the background and delivers both callbacks on the main thread,
        // which lets them touch views directly.
        apiClient.createService(ClientApi.class)
            .getClients(clientName)
            .enqueue(
                new Callback<ClientResponse>() {
                    @Override
                    public void onResponse(Call<ClientResponse> call, Response<ClientResponse> response) {
                        if (!isAdded()) return;
                        if (response.isSuccessful()) {
                            // A 2xx response without a body counts as an error, not as a match.
                            if (response.body() != null) {
                                companyEditText.clearMarks();
                                companyEditText.showCheckMark();
                                // The sid goes to both the in-progress registration and the
                                // preferences. Appending an empty string turns id and name into
                                // text, so a null name is stored as "null".
                                userRegistration.setClientId(response.body().getClient().getSid());
                                CfcAppBase.getPreferences().setClientId(response.body().getClient().getSid()+"");
                                CfcAppBase.getPreferences().setClientName(response.body().getClient().getName()+"");
                                CfcAppBase.getPreferences().setInviteStatus(response.body().getClient().getInviteStatus());
                                clientFound = true;
                            } else { // empty response
                                Timber.d("Error getting campaign after success : Code ==> " + response.code());
                                companyEditText.setError(getResources().getString(R.string.reg_error));
                                clientFound = false;
                            }
                        } else { // error response
                            // Any non-2xx status lands here and shows the company-search error
                            // rather than the generic one.
                            Timber.d("Error getting regCode : Code ==> " + response.code());
                            companyEditText.setError(getResources().getString(R.string.reg_company_name_search_error));
                            clientFound = false;
                        }
                        nextButtonRegCode.setEnabled(true);
                    }

                    @Override
                    public void onFailure(Call<ClientResponse> call, Throwable t) {
                        if (!isAdded()) return;
                        // A transport or conversion failure shows the generic error.
                        companyEditText.setError(getResources().getString(R.string.reg_error));
                        clientFound = false;
                        nextButtonRegCode.setEnabled(true);
                    }
                }
            );
    }

    private void resetBackground() {
        // Puts back the plain edit_text_box drawable as the field's background.
        companyEditText.getCfcEditText().setBackground(getResources().getDrawable(R.drawable.edit_text_box));
    }

    /**
     * Looks up participationView and radioGroup in the activity's whole view tree, the ids bound
     * by RegistrationClientNameAndRegionFragment_ViewBinding. Passing true makes both INVISIBLE
     * and passing false makes both VISIBLE. It does nothing while the fragment has no activity.
     */
    private void setFormVisible(boolean visible) {
        if (getActivity() != null) {
            TextView participationVIew = (TextView) getActivity().findViewById(R.id.participationView);
            RadioGroup radioGroup = (RadioGroup) getActivity().findViewById(R.id.radioGroup);
            if (visible) {
                participationVIew.setVisibility(View.INVISIBLE);
                radioGroup.setVisibility(View.INVISIBLE);
            } else {
                participationVIew.setVisibility(View.VISIBLE);
                radioGroup.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_registration_reg_code, container, false);
        // Binding comes before listener setup because the listeners and resetBackground use
        // companyEditText and nextButtonRegCode.
        ButterKnife.bind(this, view);

        // Without an activity the injection is skipped and apiClient stays unset.
        if (getActivity() != null) {
            ((RegistrationActivity) getActivity()).getComponent().inject(this);
        }

        resetBackground();

        // Listeners go on the inner edit text of CfcEditText, since that is the view that receives
        // keyboard actions and focus.
        companyEditText.getCfcEditText().setOnEditorActionListener(editorActionListener);
        companyEditText.getCfcEditText().setOnFocusChangeListener(focusChangeListener);
        nextButtonRegCode.setOnClickListener(nextClickListener);

        return view;
    }
}
