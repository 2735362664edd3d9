/*
 * Runs the registration step that collects the user's full name, employee status and region.
 * onCreateView binds and injects, wires the listeners, and either fetches the region list over the
 * network or reuses one already loaded; the list is sorted, loaded into the spinner, and a
 * starting region is chosen. Selecting a region stores its consent age in preferences for the
 * birth-date step. The Next button calls submit, which sets employee status to true when the
 * invited status is NONE, checks the name, employee status and selection, saves the spinner
 * position and reports the step to submitListener.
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
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.meldatec.mobile.cfc_companion_app.CfcAppBase;
import com.meldatec.mobile.cfc_companion_app.R;
import com.meldatec.mobile.cfc_companion_app.activities.registration.RegistrationActivity;
import com.meldatec.mobile.cfc_companion_app.custom_views.CfcEditText;
import com.meldatec.mobile.cfc_companion_app.domain.clients.InvitedPermissions;
import com.meldatec.mobile.cfc_companion_app.domain.preAuth.Region;
import com.meldatec.mobile.cfc_companion_app.domain.preAuth.Regions;
import com.meldatec.mobile.cfc_companion_app.network.RetrofitProvider;
import com.meldatec.mobile.cfc_companion_app.network.api.PreAuthApi;
import com.meldatec.mobile.cfc_companion_app.prefs.AppPreferences;
import com.meldatec.mobile.cfc_companion_app.base.KeyboardFragment;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import timber.log.Timber;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;

/**
 * Implements the spinner's item-selected callbacks itself.
 */
public class RegistrationClientNameAndRegionFragment extends BaseRegistrationFragment implements AdapterView.OnItemSelectedListener {
    /**
     * Null until a starting region is picked; it keeps its value between calls to
     * selectDefaultRegion, so the fallback there only applies while it is still null.
     */
    private Integer selectedRegionIndex = null;
    RetrofitProvider retrofitProvider;
    @BindView(R.id.fullNameEditText)
    CfcEditText fullNameEditText;
    @BindView(R.id.nextButtonNameRegion)
    Button nextButtonNameRegion;
    @BindView(R.id.employeeRadioButton)
    RadioButton employeeRadioButton;
    @BindView(R.id.notEmployeeRadioButton)
    RadioButton notEmployeeRadioButton;
    @BindView(R.id.radioGroup)
    RadioGroup radioGroup;
    @BindView(R.id.regionSpinner)
    Spinner regionSpinner;
    @BindView(R.id.fullNameView)
    TextView fullNameView;
    @BindView(R.id.participationView)
    TextView participationView;
    @BindView(R.id.notificationView)
    TextView notificationView;
    public AppPreferences preferences;
    /**
     * An instance field, so it outlives the view; onCreateView reuses it without a new request
     * when it is already loaded.
     */
    private Regions regionsResponse;
    /**
     * Null until the radio group or submit sets it; while it is null, submit does not complete the
     * step.
     */
    private Boolean isEmployee;

    private ArrayAdapter<Region> regionAdapter;

    private View.OnFocusChangeListener fullNameFocusListener = new View.OnFocusChangeListener() {
        @Override
        public void onFocusChange(View v, boolean hasFocus) {
            // Gaining focus clears the marks; losing focus validates the name.
            if (hasFocus) {
                fullNameEditText.clearMarks();
            } else {
                validateFullName();
            }
        }
    };

    private void validateFullName() {
        if (isFullNameValid(fullNameEditText.getCfcEditText().getText().toString().trim())) {
            fullNameEditText.clearMarks();
            fullNameEditText.showCheckMark();
        } else {
            // An entered name with the wrong length gets the not-valid message; an empty name gets
            // the required message.
            if (isNotEmpty(fullNameEditText.getCfcEditText().getText().toString().trim()) && !isLengthValid(fullNameEditText.getCfcEditText().getText().toString().trim())) {
                fullNameEditText.setError(getResources().getString(R.string.reg_error_not_valid_user_name));
            } else {
                fullNameEditText.setError(getResources().getString(R.string.reg_error_field_required));
            }
        }
    }

    private TextView.OnEditorActionListener editorActionListener =
            new TextView.OnEditorActionListener() {
                @Override
                public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                    switch (actionId) {
                        case EditorInfo.IME_ACTION_DONE:
                            validateFullName();
                            fullNameEditText.clearFocus();
                            KeyboardFragment.hideKeyboard(getActivity());
                            break;
                    }

                    // Returning false leaves the action unconsumed, so the keyboard's default
                    // handling still runs.
                    return false;
                }
            };

    private RadioGroup.OnCheckedChangeListener radioCheckedListener = new RadioGroup.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(RadioGroup radioGroup, int i) {
            // Any checked id other than the employee button counts as not an employee.
            if (employeeRadioButton.getId() == i) {
                CfcAppBase.getPreferences().setEmployeeStatus(true);
                isEmployee = true;
            } else {
                CfcAppBase.getPreferences().setEmployeeStatus(false);
                isEmployee = false;
            }
        }
    };

    private View.OnClickListener nextClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            submit();
        }
    };

    private void selectDefaultRegion() {
        String country = Locale.getDefault().getCountry();
        if (getActivity() != null && !getActivity().isFinishing()) {
            int countryPos = 0;

            // Later matches overwrite earlier ones; if no entry is named "other", countryPos stays
            // 0. With regions [CA, Other, US], a US locale gives 2 and an FR locale gives 1.
            for (int index = 0; index < regionsResponse.getRegions().size(); ++index) {
                Timber.v("Current index is: " + regionsResponse.getRegions().get(index).getRegion());

                if (regionsResponse.getRegions().get(index).getRegion().equalsIgnoreCase(country)) {
                    selectedRegionIndex = index;
                } else if (regionsResponse.getRegions().get(index).getRegion().equalsIgnoreCase("other")) {
                    countryPos = index;
                }
            }

            if (selectedRegionIndex == null) {
                selectedRegionIndex = countryPos;
            }
        }

        // A spinner position saved earlier takes precedence over the locale default.
        if (CfcAppBase.getPreferences().getRegionSpinnerSelection() > -1
                && CfcAppBase.getPreferences().getRegionSpinnerSelection() < regionsResponse.getRegions().size()) {
            selectedRegionIndex = CfcAppBase.getPreferences().getRegionSpinnerSelection();
            CfcAppBase.getPreferences().setUserAgeConsent(regionsResponse.getRegions().get(selectedRegionIndex).getAge());
            CfcAppBase.getPreferences().setRegionSpinnerSelection(selectedRegionIndex);
        }

        // Selecting with animate true triggers onItemSelected, which stores that region's consent
        // age.
        regionSpinner.setSelection(selectedRegionIndex, true);
    }

    private void loadRegions() {
        PreAuthApi service = retrofitProvider.createService(PreAuthApi.class);

        // enqueue runs the request in the background; on Android, Retrofit delivers the callbacks
        // on the main thread.
        service.getRegions().enqueue(new Callback<Regions>() {
            @Override
            public void onResponse(Call<Regions> call, Response<Regions> response) {
                Timber.i("Region Response %s", (response.body() != null) ? response.body().toString() : "No Response");
                // An unsuccessful response leaves the list and spinner unchanged, and a failure is
                // only logged.
                if (response.isSuccessful()) {
                    regionsResponse = response.body();
                    populateRegionSpinner();
                }
            }

            @Override
            public void onFailure(Call<Regions> call, Throwable t) {
                Timber.e(t, "Region Response %s");
            }
        });
    }

    private boolean isFullNameValid(String fullName) {
        return isNotEmpty(fullName) && isLengthValid(fullName);
    }

    private boolean isNotEmpty(String string) {
        return string != null && !string.isEmpty();
    }

    private boolean isLengthValid(String string) {
        // Both bounds are inclusive and apply to the trimmed text: 4 and 70 characters pass, 3 and
        // 71 fail.
        return (string.length() >= 4 && string.length() <= 70);
    }

    private void submit() {
        String fullName = fullNameEditText.getText().toString().trim();

        // When the invited status is NONE, onResume hides the radio group, so employee status is
        // set here instead.
        if (CfcAppBase.getPreferences().getInvitedStatus().equals(InvitedPermissions.NONE.toString())) {
            CfcAppBase.getPreferences().setEmployeeStatus(true);
            isEmployee = true;
        }

        if ((isFullNameValid(fullName)) && isEmployee != null && regionSpinner.getSelectedItem() != null) {
            userRegistration.setFullname(fullName);
            userRegistration.setRegion((Region) regionSpinner.getSelectedItem());
            userRegistration.setIsAnEmployee(isEmployee);

            CfcAppBase.getPreferences().setEmployeeStatus(isEmployee);
            // Saving the position lets selectDefaultRegion restore it, and its age consent, the next
            // time regions load.
            CfcAppBase.getPreferences().setRegionSpinnerSelection(regionSpinner.getSelectedItemPosition());

            submitListener.onStepCompleted(RegistrationStep.NAME_REGION, userRegistration);
        } else {
            // With no region selected, the list is fetched again; of the name errors, only an
            // empty name is flagged here, while length errors come from validateFullName.
            if (regionSpinner.getSelectedItem() == null) {
                loadRegions();
            }
            if (fullNameEditText.getText().toString().isEmpty()) {
                fullNameEditText.setError(getString(R.string.reg_error_field_required));
            }
        }
    }

    private void populateRegionSpinner() {
        if (getActivity() != null && !getActivity().isFinishing()) {
            // Clearing first stops a repeat fetch from adding the regions twice.
            regionAdapter.clear();

            List<Region> regions = regionsResponse.getRegions();
            // Sorts the list alphabetically by its toString text, the same text the adapter
            // displays.
            Collections.sort(regions, new Comparator<Region>() {
                @Override
                public int compare(Region r1, Region r2) {
                    return r1.toString().compareTo(r2.toString());
                }
            });

            regionAdapter.addAll(regions);
            regionAdapter.notifyDataSetChanged();
            regionAdapter.setDropDownViewResource(R.layout.spinner_item_layout);
            regionSpinner.setAdapter(regionAdapter);

            // Runs after setAdapter so the chosen position exists in the spinner.
            selectDefaultRegion();
        }
    }

    private void setupFullNameBackground() {
        fullNameEditText.getCfcEditText().setBackground(getResources().getDrawable(R.drawable.edit_text_box));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_registration_who_are_you, container, false);
        ButterKnife.bind(this, v);

        if (getActivity() != null) {
            ((RegistrationActivity) getActivity()).getComponent().inject(this);

        }

        // Starts empty; populateRegionSpinner fills the adapter once the regions arrive.
        List<Region> genRegion = new ArrayList<>();

        regionAdapter = new ArrayAdapter<>(getActivity(), R.layout.spinner_item_layout, genRegion);

        setupFullNameBackground();

        // Edit Text Events
        fullNameEditText.getCfcEditText().setOnEditorActionListener(editorActionListener);
        fullNameEditText.getCfcEditText().setOnFocusChangeListener(fullNameFocusListener);
        radioGroup.setOnCheckedChangeListener(radioCheckedListener);


        nextButtonNameRegion.setOnClickListener(nextClickListener);

        regionSpinner.setOnItemSelectedListener(this);

        // Fetches only when no region list is held yet.
        if (regionsResponse == null) {
            loadRegions();
        } else {
            populateRegionSpinner();
        }

        return v;
    }

    @Override
    public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
        // Assumes spinner position i indexes the sorted order of regionsResponse.getRegions() that
        // populateRegionSpinner loaded into the adapter.
        CfcAppBase.getPreferences().setUserAgeConsent(regionsResponse.getRegions().get(i).getAge());
    }

    @Override
    public void onNothingSelected(AdapterView<?> adapterView) {

    }

    @Override
    public void onResume() {
        super.onResume();

        // INVISIBLE hides the participation label and radio group but keeps their layout space.
        int vis = CfcAppBase.getPreferences().getInvitedStatus().equals(InvitedPermissions.NONE.toString()) ? View.INVISIBLE : View.VISIBLE;

        participationView.setVisibility(vis);
        radioGroup.setVisibility(vis);
    }
}
