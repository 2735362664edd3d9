/*
 * Registration step that asks for the inviting person's email and the user's relation to them. The
 * email is checked locally for being non-empty and containing an @, then sent to the server with
 * the client id, and the server's answer sets emailVerified and verifiedEmail. Next moves on only
 * when the current trimmed email equals the one the server accepted and the spinner is off its
 * first entry; it then stores both values in userRegistration and reports RELATIONSHIP to the
 * host.
 */
package com.meldatec.mobile.cfc_companion_app.fragments.registration;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.meldatec.mobile.cfc_companion_app.CfcAppBase;
import com.meldatec.mobile.cfc_companion_app.R;
import com.meldatec.mobile.cfc_companion_app.activities.registration.RegistrationActivity;
import com.meldatec.mobile.cfc_companion_app.base.KeyboardFragment;
import com.meldatec.mobile.cfc_companion_app.custom_views.CfcEditText;
import com.meldatec.mobile.cfc_companion_app.domain.preAuth.UserRegistration;
import com.meldatec.mobile.cfc_companion_app.network.RetrofitProvider;
import com.meldatec.mobile.cfc_companion_app.network.api.PreAuthApi;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class RegistrationWhoYouKnowFragment
        extends BaseRegistrationFragment
        implements AdapterView.OnItemSelectedListener {
    /**
     * Package-private so the injector can assign it; sendInvitation builds its PreAuthApi from it,
     * so it must be set before the first email check.
     */
    RetrofitProvider apiService;

    /**
     * Set only by the outcome of the email check, and the Next button requires it to be
     * true.
     */
    private boolean emailVerified = false;

    /**
     * The email that the server last accepted; Next requires it to match the field's text.
     */
    private String verifiedEmail;

    @BindView(R.id.enterEmailTextView)
    TextView enterEmailTextView;

    @BindView(R.id.friendEmailCfcEditText)
    CfcEditText friendEmailCfcEditText;

    @BindView(R.id.relationsSpinner)
    Spinner relationSpinner;

    @BindView(R.id.nextButtonInvitedBy)
    Button nextButtonInvitedBy;

    @BindView(R.id.relationErrorTextView)
    TextView relationErrorTextView;

    private View.OnClickListener nextClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            onNextClicked();
        }
    };

    /**
     * Gaining focus clears any check or error mark so the user edits a clean field; losing focus
     * runs the same check as the Done key on the trimmed text.
     */
    private View.OnFocusChangeListener friendEmailFocusListener = new View.OnFocusChangeListener() {
        @Override
        public void onFocusChange(View v, boolean hasFocus) {
            CfcEditText editText = friendEmailCfcEditText;
            if (hasFocus) {
                if (editText != null)
                    editText.clearMarks();
            } else {
                if (editText != null) {
                    String email = editText.getText().toString().trim();
                    validateFriendEmail(email);
                }
            }
        }
    };

    /**
     * Only the Done action validates, drops focus and hides the keyboard; Next does nothing extra.
     * Every path returns false, so the platform's own handling of the action still runs.
     */
    private TextView.OnEditorActionListener editorActionListener = new TextView.OnEditorActionListener() {
        @Override
        public boolean onEditorAction(final TextView textView, final int actionId, final KeyEvent keyEvent) {
            String email = friendEmailCfcEditText.getText().toString().trim();

            switch (actionId) {
                case EditorInfo.IME_ACTION_NEXT:
                    break;
                case EditorInfo.IME_ACTION_DONE:
                    validateFriendEmail(email);
                    friendEmailCfcEditText.clearFocus();
                    KeyboardFragment.hideKeyboard(getActivity());
                    break;
                default:
                    return false;
            }
            return false;
        }
    };

    /**
     * Picks one of three outcomes: "bob@x" is sent to the server, "bob" gets the not-valid error
     * and "" gets the required error. Only the presence of an @ is checked locally.
     */
    private void validateFriendEmail(String email) {
        if (isNotEmpty(email) && hasAtSign(email)) {
            sendInvitation(email);
        } else {
            if (isNotEmpty(email) && !hasAtSign(email)) {
                friendEmailCfcEditText.setError(getResources().getString(R.string.reg_error_not_valid_email));
            } else {
                friendEmailCfcEditText.setError(getResources().getString(R.string.reg_error_field_required));
            }
        }
    }

    private void sendInvitation(String email) {
        RetrofitProvider sv = apiService;


        PreAuthApi preAuthApi =
                sv.createService(PreAuthApi.class);

        // The stored client id must be a decimal integer string, or Integer.parseInt throws
        // NumberFormatException before any request is made.
        int clientId = Integer.parseInt(CfcAppBase.getInstance().getClientId());
        Call<Void> validateEmailCall = preAuthApi.validateEmployeeEmail(email, clientId);

        // The call runs asynchronously, so its result may arrive after the user has changed the
        // field; onNextClicked compares verifiedEmail with the current text to catch that.
        validateEmailCall.enqueue(new Callback<Void>() {
            @Override
            public void onResponse(Call<Void> call, Response<Void> rsp) {
                // Skips the update once the fragment has no activity or the activity is finishing,
                // so views are not touched after the screen goes away.
                if (getActivity() == null || getActivity().isFinishing()) {
                    return;
                }

                // Any 2xx marks the email verified and remembers it, 404 shows not-valid, 400
                // shows already-exists, and any other status shows the error mark. Only success
                // writes verifiedEmail, so after a failure the older value stays while
                // emailVerified is false.
                if (rsp.isSuccessful()) {
                    emailVerified = true;
                    verifiedEmail = email;
                    friendEmailCfcEditText.showCheckMark();
                } else if (rsp.code() == 404) {
                    emailVerified = false;
                    friendEmailCfcEditText.setError(getString(R.string.reg_error_not_valid_email));
                } else if (rsp.code() == 400) {
                    emailVerified = false;
                    friendEmailCfcEditText.setError(getString(R.string.reg_error_email_exists));
                } else {
                    emailVerified = false;
                    friendEmailCfcEditText.showErrorMark();
                }
            }

            // A network failure clears emailVerified and shows the error mark.
            @Override
            public void onFailure(Call<Void> call, Throwable t) {
                if (getActivity() == null || getActivity().isFinishing()) {
                    return;
                }
                emailVerified = false;
                friendEmailCfcEditText.showErrorMark();
            }
        });
    }

    private boolean isNotEmpty(String email) {
        return email != null && !email.isEmpty();
    }

    /**
     * Position 0 counts as no choice: it shows the relation error and returns false; any other
     * position hides the error and returns true.
     */
    private boolean validateRelation() {
        int relation = relationSpinner.getSelectedItemPosition();
        if (relation == 0) {
            setRelationErrorVisible(true);
            return false;
        }

        setRelationErrorVisible(false);
        return true;
    }

    private boolean hasAtSign(String email) {
        return email.contains("@");
    }

    private void onNextClicked() {
        String email = friendEmailCfcEditText.getText().toString().trim();

        if (isNotEmpty(email) && hasAtSign(email) && emailVerified && email.equals(verifiedEmail)
                && validateRelation()) {
            userRegistration.setInvitedByEmail(email);

            // Maps the spinner position to a stored label: 1 is spouse, 2 is child, and any other
            // position that passed validateRelation, such as 3, is other.
            int relation = relationSpinner.getSelectedItemPosition();
            switch (relation) {
                case 1:
                    userRegistration.setRelationToSponsor(getString(R.string.registration_spouse));
                    break;
                case 2:
                    userRegistration.setRelationToSponsor(getString(R.string.registration_child));
                    break;
                default:
                    userRegistration.setRelationToSponsor(getString(R.string.registration_other));
                    break;
            }

            // Hands the same userRegistration object created in onAttach to the host, tagged with
            // RELATIONSHIP.
            submitListener.onStepCompleted(RegistrationStep.RELATIONSHIP, userRegistration);
        } else {
            // On failure, the required error depends on the untrimmed text, and the relation check
            // runs again so its error shows even when the email part failed first.
            if (friendEmailCfcEditText.getText().toString().isEmpty()) {
                friendEmailCfcEditText.setError(getString(R.string.reg_error_field_required));
            }
            if (!validateRelation()) {
                setRelationErrorVisible(true);
            }
        }

    }


    private void applyEmailFieldStyle() {
        friendEmailCfcEditText.getCfcEditText().setBackground(getResources().getDrawable(R.drawable.edit_text_box));
    }

    private void setRelationErrorVisible(boolean value) {
        relationErrorTextView.setVisibility(value ? View.VISIBLE : View.INVISIBLE);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View fragmentView = inflater.inflate(R.layout.fragment_registration_who_you_know, container, false);
        ButterKnife.bind(this, fragmentView);

        ((RegistrationActivity) getActivity()).getComponent().inject(this);

        applyEmailFieldStyle();

        friendEmailCfcEditText.getCfcEditText().setOnEditorActionListener(editorActionListener);
        friendEmailCfcEditText.getCfcEditText().setOnFocusChangeListener(friendEmailFocusListener);

        nextButtonInvitedBy.setOnClickListener(nextClickListener);


        // Initializing the spinner with value
        ArrayAdapter<CharSequence> adapter = ArrayAdapter.createFromResource(getActivity(),
                R.array.relationships_array, R.layout.relation_spinner_item_layout);
        relationSpinner.setAdapter(adapter);
        relationSpinner.setOnItemSelectedListener(this);
        relationErrorTextView.setVisibility(View.INVISIBLE);

        return fragmentView;
    }

    @Override
    public void onItemSelected(AdapterView<?> adapterView, View v, int i, long id) {
        // Any selection, position 0 included, hides the relation error; it reappears only when
        // validateRelation runs again.
        setRelationErrorVisible(false);
    }

    @Override
    public void onNothingSelected(AdapterView<?> adapterView) {

    }
}
