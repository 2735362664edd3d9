/*
 * Drives a six-page sign-up flow in a non-swipeable ViewPager. Each page reports a finished step
 * through onStepCompleted, which copies that step's fields into one shared UserRegistration and
 * calls goToStep to move the pager. After the agreements page, the collected registration is sent
 * with UserApiCalls, and success moves on to the email-sent page. onCreate must build and inject
 * the component, set the layout and bind views before initPager runs. userRegistration is restored
 * from JSON, defaulted in onResume and saved back as JSON.
 */
package com.meldatec.mobile.cfc_companion_app.activities.registration;

import android.app.DialogFragment;
import android.os.Bundle;
import android.widget.RadioButton;
import android.widget.Toast;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.meldatec.mobile.cfc_companion_app.AppConfig;
import com.meldatec.mobile.cfc_companion_app.CfcAppBase;
import com.meldatec.mobile.cfc_companion_app.R;
import com.meldatec.mobile.cfc_companion_app.base.BaseActivity;
import com.meldatec.mobile.cfc_companion_app.custom_views.NonSwipeableViewPager;
import com.meldatec.mobile.cfc_companion_app.network.LoginRepository;
import com.meldatec.mobile.cfc_companion_app.domain.preAuth.UserRegistration;
import com.meldatec.mobile.cfc_companion_app.fragments.dialog.CfcDatePickerDialog;
import com.meldatec.mobile.cfc_companion_app.fragments.registration.BaseRegistrationFragment;
import com.meldatec.mobile.cfc_companion_app.fragments.registration.RegistrationAgreementsBirthyearFragment;
import com.meldatec.mobile.cfc_companion_app.fragments.registration.RegistrationClientNameAndRegionFragment;
import com.meldatec.mobile.cfc_companion_app.fragments.registration.RegistrationCodeFragment;
import com.meldatec.mobile.cfc_companion_app.fragments.registration.RegistrationEmailPasswordFragment;
import com.meldatec.mobile.cfc_companion_app.fragments.registration.RegistrationEmailSentFragment;
import com.meldatec.mobile.cfc_companion_app.fragments.registration.RegistrationWhoYouKnowFragment;
import com.meldatec.mobile.cfc_companion_app.fragments.registration.RegistrationStep;
import com.meldatec.mobile.cfc_companion_app.networking.user.UserApiCalls;
import com.meldatec.mobile.cfc_companion_app.prefs.SlidePagerAdapter;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

import retrofit2.Retrofit;

import timber.log.Timber;


import java.text.DateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class RegistrationActivity extends BaseActivity implements ViewPager.OnPageChangeListener, BaseRegistrationFragment.OnSubmitListener, CfcDatePickerDialog.DatePickedListener {

    @BindView(R.id.pager)
    public NonSwipeableViewPager pager;
    @BindView(R.id.reg_header_text)
    public TextView headerTextView;


    Retrofit retrofit;

    LoginRepository repository;

    private UserRegistration userRegistration;
    RegistrationComponent component;

    /**
     * Returns the component built in onCreate; it is null until onCreate has run. Form pages can
     * reach their inject methods through it.
     */
    public RegistrationComponent getComponent() {
        return component;
    }

    /**
     * Reads userRegistration, so it returns the address stored when the email and password step
     * completed, or whatever the restored registration holds.
     */
    public String getEmail() {
        return userRegistration.getEmail();
    }

    /**
     * The target page is computed from the given step's ordinal, taken as its page index, not from
     * the current index. The current index only decides whether a next page exists: with the six
     * pages from initPager, pages 0 to 4 move on and page 5 finishes the activity.
     */
    public void goToStep(RegistrationStep regNextStep) {
        if (pager.getCurrentItem() < pager.getAdapter().getCount() - 1) {
            // Employees skip the page that follows the name and region step
            if (userRegistration.getIsAnEmployee() && pager.getCurrentItem() == RegistrationStep.NAME_REGION.ordinal()) {
                // If NAME_REGION's ordinal is 1, an employee finishing it goes from page 1 to page
                // 3 instead of page 2.
                pager.setCurrentItem(regNextStep.ordinal() + 2);
            } else {
                pager.setCurrentItem(regNextStep.ordinal() + 1);
            }
        } else {
            finish();
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {

        // The header uses the page count minus two as the total, which is 4 with six pages. Pages
        // 0 and 1 read as steps 1 and 2, page 2 as 2.5 through the float label, pages 3 and 4 as
        // steps 3 and 4, and any other page, the last one, gets an empty header.
        switch (position) {
            case 0: case 1:
                headerTextView.setText(String.format(getString(R.string.reg_sign_up_steps_label), position + 1, pager.getAdapter().getCount() - 2));
                // Refreshes the company name in the radio button labels whenever one of the first
                // two pages is shown.
                updateCompanyNames();
                break;
            case 2:
                headerTextView.setText(String.format(getString(R.string.reg_sign_up_steps_label_float), 2.5, pager.getAdapter().getCount() - 2));
                break;
            case 3:case 4:
                headerTextView.setText(String.format(getString(R.string.reg_sign_up_steps_label), position, pager.getAdapter().getCount() - 2));
                break;
            default:
                headerTextView.setText("");
                break;
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    /**
     * The month comes 0-based (Calendar.MONTH) and is stored 1-based; month and day are padded to
     * two digits. For example, 1990, 2, 7 is stored as "1990-03-07".
     * The text field shows the date in the device locale's long format.
     */
    @Override
    public void onDatePicked(DialogFragment dialog, int year, int month, int day) {
        // The Calendar starts at the current moment, and set changes only year, month and day. The
        // displayed date therefore carries today's time of day, which the long date format leaves
        // out.
        Calendar cal = Calendar.getInstance();
        String yearStr = String.valueOf(year);

        String monthStr = "";
        if (month + 1 < 10) {
            monthStr = "0" + (month + 1);
        } else {
            monthStr = String.valueOf(month + 1);
        }

        String dayStr = "";
        if (day < 10) {
            dayStr = "0" + day;
        } else {
            dayStr = String.valueOf(day);
        }
        CfcAppBase.getInstance().setBirthDate(yearStr + "-" + monthStr + "-" + dayStr);

        DateFormat currentDateFormat = DateFormat.getDateInstance(DateFormat.LONG, Locale.getDefault());
        cal.set(year, month, day);
        Date d =  new Date(cal.getTimeInMillis());

        TextView textView = findViewById(R.id.datePicker);
        textView.setText(currentDateFormat.format(d));
    }

    @Override
    public void onStepCompleted(RegistrationStep step, UserRegistration reg) {
        // Each case copies only that step's fields from reg into the activity's own
        // userRegistration, then advances using the step just completed.
        switch (step){
            case CLIENT_SEARCH:
                userRegistration.setClientId(reg.getClientId());
                updateCompanyNames();
                goToStep(RegistrationStep.CLIENT_SEARCH);
                break;
            case NAME_REGION:
                userRegistration.setFullname(reg.getFullname());
                userRegistration.setRegion(reg.getRegion());
                userRegistration.setIsAnEmployee(reg.getIsAnEmployee());
                // A new name-and-region answer clears the sponsor fields, so values entered
                // earlier on the relationship page don't survive a changed answer; an employee,
                // who skips that page, keeps them null.
                userRegistration.setRelationToSponsor(null);
                userRegistration.setInvitedByEmail(null);
                goToStep(RegistrationStep.NAME_REGION);
                break;
            case RELATIONSHIP:
                userRegistration.setInvitedByEmail(reg.getInvitedByEmail());
                userRegistration.setRelationToSponsor(reg.getRelationToSponsor());
                goToStep(RegistrationStep.RELATIONSHIP);
                break;
            case EMAIL_PASSWORD:
                userRegistration.setEmail(reg.getEmail());
                userRegistration.setPassword(reg.getPassword());
                goToStep(RegistrationStep.EMAIL_PASSWORD);
                break;
            case AGREEMENT_BIRTHYEAR:
                userRegistration.setAcceptedTermsAndConditions(reg.acceptedTermsAndConditions());
                userRegistration.setAcceptedPrivacyPolicy(reg.acceptedPrivacyPolicy());
                userRegistration.setAcceptedAgeAgreement(reg.acceptedAgeAgreement());
                userRegistration.setBirthDate(reg.getBirthDate());
                // This is the only data step that doesn't call goToStep here; the move happens in
                // registerUser2's success callback.
                registerUser2(userRegistration);
                break;
            case EMAIL_SENT:
                // Reached from the last page, where goToStep finds no next page and finishes the
                // activity.
                goToStep(RegistrationStep.EMAIL_SENT);
                break;
            default:
                break;

        }
    }


    /**
     * On failure the progress indicator is hidden, a generic error message is shown, and the user stays on the agreements page.
     */
    private void registerUser2(UserRegistration reg) {
        // Progress is shown with a message before the request, and onStarted shows it again when
        // the call begins.
        showProgressWithMessage(getString(R.string.reg_creating_account_label));

        UserApiCalls api = new UserApiCalls();

        api.registerUser(reg, new UserApiCalls.UserListener() {
            @Override
            public void onFailure(int statusCode, String errorMsg) {
                hideProgress();
                Toast.makeText(RegistrationActivity.this, getString(R.string.reg_error), Toast.LENGTH_LONG).show();
            }

            @Override
            public void onStarted() {
                showProgress();
            }

            @Override
            public void onSuccess() {
                // The activity advances first and only then hides the progress indicator.
                goToStep(RegistrationStep.EMAIL_SENT);
                hideProgress();
            }
        });
    }


    @Override
    public void onBackPressed() {
        // Back mirrors goToStep's moves. From the email and password page it goes back one page,
        // or two for an employee, so the skipped page is passed over again. On the email-sent page
        // or page 0 the default back handling runs instead of moving the pager, and any other page
        // steps back one.
        if (pager.getCurrentItem() > 0) {
            if(pager.getCurrentItem() == RegistrationStep.EMAIL_PASSWORD.ordinal() && !userRegistration.getIsAnEmployee())
                pager.setCurrentItem(pager.getCurrentItem() - 1);
            else if(pager.getCurrentItem()  == RegistrationStep.EMAIL_PASSWORD.ordinal() && userRegistration.getIsAnEmployee())
                pager.setCurrentItem(pager.getCurrentItem()- 2);
            else if(pager.getCurrentItem() == RegistrationStep.EMAIL_SENT.ordinal())
                super.onBackPressed();
            else
            pager.setCurrentItem(pager.getCurrentItem() - 1);
        } else {
            super.onBackPressed();
        }
    }

    private void updateCompanyNames(){

        // Both radio buttons are looked up in the whole activity view tree and labelled with
        // CfcAppBase's company name. Called when page 0 or 1 is selected and after the
        // CLIENT_SEARCH step completes.
        RadioButton companyEmployee = (RadioButton) findViewById(R.id.employeeRadioButton);
        companyEmployee.setText(String.format(getResources().getString(R.string.reg_company_name_employee), CfcAppBase.getInstance().getCompanyName()));

        RadioButton companyNotEmployee = (RadioButton) findViewById(R.id.notEmployeeRadioButton);
        companyNotEmployee.setText(String.format(getResources().getString(R.string.reg_not_employee_of_company), CfcAppBase.getInstance().getCompanyName()));

    }

    private void initPager() {
        // The order of the addFragment calls fixes the page indexes: 0 code, 1 client name and
        // region, 2 who you know, 3 email and password, 4 agreements and birth year, 5 email sent.
        // goToStep, onPageSelected and onBackPressed all depend on these positions.
        SlidePagerAdapter tabPage = new SlidePagerAdapter(getSupportFragmentManager());
        tabPage.addFragment(new RegistrationCodeFragment());
        tabPage.addFragment(new RegistrationClientNameAndRegionFragment());
        tabPage.addFragment(new RegistrationWhoYouKnowFragment());
        tabPage.addFragment(new RegistrationEmailPasswordFragment());
        tabPage.addFragment(new RegistrationAgreementsBirthyearFragment());
        tabPage.addFragment(new RegistrationEmailSentFragment());

        // The listener is registered before the adapter is set. The header for page 0 is written
        // directly, with the same arguments onPageSelected uses for position 0: step 1 of the page
        // count minus two.
        pager.addOnPageChangeListener(this);
        pager.setAdapter(tabPage);
        pager.setCurrentItem(0);
        headerTextView.setText(String.format(getString(R.string.reg_sign_up_steps_label), 1, pager.getAdapter().getCount() - 2));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);


        // The component is built and injected before setContentView, and ButterKnife.bind must
        // follow setContentView so the bound views exist. initPager runs last because it uses the
        // bound pager and header.
        component = DaggerRegistrationComponent.builder()
                .appComponent(CfcAppBase.get(this).getAppComponent())
                .build();

        component.injectActivity(this);
        setContentView(R.layout.activity_registration);
        ButterKnife.bind(this);

        initPager();
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        Gson gson = new Gson();
        try {
            // If parsing throws JsonSyntaxException, userRegistration keeps its previous value, and onResume
            // replaces a null one with a fresh registration.
            userRegistration = gson.fromJson(savedInstanceState.getString(AppConfig.KEY_USER_REGISTRATION), UserRegistration.class);
        } catch (JsonSyntaxException e) {
            Timber.d("Could not restore user reg data: ", e);
        }
    }

    @Override
    protected void onResume() {
        // Runs after onRestoreInstanceState, so a restored registration is kept. Only a missing
        // one is replaced with a fresh registration marked as not an employee, the flag that
        // goToStep and onBackPressed read.
        if (userRegistration == null) {
            userRegistration = new UserRegistration();
            userRegistration.setIsAnEmployee(false);
        }

        super.onResume();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        Gson gson = new Gson();
        // The whole registration, as filled in so far, is stored as one JSON string under
        // AppConfig.KEY_USER_REGISTRATION, and onRestoreInstanceState parses it back.
        String regJson = gson.toJson(userRegistration);
        outState.putString(AppConfig.KEY_USER_REGISTRATION, regJson);
    }

}
