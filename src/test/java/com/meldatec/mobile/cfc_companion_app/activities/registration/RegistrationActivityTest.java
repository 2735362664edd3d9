/*
 * Walks the registration wizard, a ViewPager whose page index each test checks, against the test
 * server. The helpers type into CfcEditText fields, press Done to have a field checked and wait
 * for its check mark, or press a Next button and wait for the expected page. The tests cover a
 * full registration followed by login, a lookup that gets no answer, an answer arriving after
 * rotation, the region list, an email the server already has, the password rules, and a region
 * kept after rotation and Back.
 */
package com.meldatec.mobile.cfc_companion_app.activities.registration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.inputmethod.EditorInfo;
import android.widget.CheckBox;
import android.widget.RadioButton;
import android.widget.Spinner;
import android.widget.TextView;

import com.meldatec.mobile.cfc_companion_app.AppConfig;
import com.meldatec.mobile.cfc_companion_app.CfcAppBase;
import com.meldatec.mobile.cfc_companion_app.MainActivity;
import com.meldatec.mobile.cfc_companion_app.R;
import com.meldatec.mobile.cfc_companion_app.activities.Waits;
import com.meldatec.mobile.cfc_companion_app.activities.login.LoginActivityTest;
import com.meldatec.mobile.cfc_companion_app.custom_views.CfcEditText;

import java.io.IOException;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import stubs.server.TestServer;

@RunWith(RobolectricTestRunner.class)
public class RegistrationActivityTest {
    /**
     * Rebuilt before each test. Tests that turn the phone keep the controller and point this field
     * at the recreated activity, since the helpers read it.
     */
    private RegistrationActivity reg;

    @BeforeClass
    public static void startServer() {
        TestServer.start();
    }

    @Before
    public void openWizard() {
        TestServer.reset();
        reg = Robolectric.buildActivity(RegistrationActivity.class).setup().get();
    }

    /**
     * Sets the text only. No Done action is sent, so no server check runs; tests that need one use
     * enterChecked.
     */
    private CfcEditText field(int id, String text) {
        CfcEditText field = reg.findViewById(id);
        field.getCfcEditText().setText(text);
        return field;
    }

    /** Types into a field and presses Done, which asks the server; waits for its check mark. */
    private void enterChecked(int id, String text) {
        CfcEditText field = field(id, text);
        field.getCfcEditText().onEditorAction(EditorInfo.IME_ACTION_DONE);
        Waits.until("the check mark of " + text, field::isCheckMarkShown);
    }

    private void next(int buttonId, int expectedPage) {
        reg.findViewById(buttonId).performClick();
        // The wait times out after about ten seconds if the step's checks keep the current page.
        Waits.until("page " + expectedPage, () -> reg.pager.getCurrentItem() == expectedPage);
    }

    @Test
    public void sixStepsRegisterANewUserWhoCanThenLogIn() {
        enterChecked(R.id.companyNameEditText, "Example Corp");
        next(R.id.nextButtonRegCode, 1);

        Spinner regions = reg.findViewById(R.id.regionSpinner);
        // The list is filled later, so the test waits for an adapter holding all four entries
        // before using the page.
        Waits.until("the regions", () -> regions.getAdapter() != null && regions.getAdapter().getCount() == 4);
        field(R.id.fullNameEditText, "Rita Registrant");
        ((RadioButton) reg.findViewById(R.id.notEmployeeRadioButton)).setChecked(true);
        // The not-employee choice sends Next from page 1 to page 2, the invited-by step. The
        // employee choice in the last rotation test goes straight to page 3.
        next(R.id.nextButtonNameRegion, 2);

        enterChecked(R.id.friendEmailCfcEditText, "sponsor@examplecorp.test");
        ((Spinner) reg.findViewById(R.id.relationsSpinner)).setSelection(1);
        next(R.id.nextButtonInvitedBy, 3);

        enterChecked(R.id.emailCfcEdit, "rita@example.org");
        field(R.id.cfcEmailConfirmEdit, "rita@example.org");
        field(R.id.passwordET, "Secret123");
        field(R.id.reenter_passwordET, "Secret123");
        next(R.id.nextButtonEmailPass, 4);

        // The month argument is zero-based, so 2 is stored as month 03 in the birth-date string.
        reg.onDatePicked(null, 1990, 2, 7);
        assertEquals("1990-03-07", CfcAppBase.getPreferences().getBirthDate());
        for (int box : new int[] {R.id.terms_and_conditionsCB, R.id.privacy_policyCB, R.id.over_consent_age_CB}) {
            ((CheckBox) reg.findViewById(box)).setChecked(true);
        }
        next(R.id.nextButtonBirthYear, 5);

        TextView sent = reg.findViewById(R.id.email_sent_TV);
        assertTrue(sent.getText().toString().contains("rita@example.org"));
        reg.findViewById(R.id.okButton).performClick();
        assertTrue(reg.isFinishing());

        // The new account has no open campaign yet: login still opens the main screen.
        assertEquals(MainActivity.class.getName(),
                LoginActivityTest.nextScreen(LoginActivityTest.logIn("rita@example.org", "Secret123")));
    }

    @Test
    public void aCompanyLookupThatGetsNoAnswerLeavesNextUsableButMovesNowhere() throws IOException {
        String standIn = System.getProperty(AppConfig.SERVER_SETTING);
        // Port 0 picks a free loopback port. The socket closes at the end of this block, so the
        // setting points at a port with nothing listening and the lookup cannot connect.
        try (ServerSocket closed = new ServerSocket(0, 1, InetAddress.getLoopbackAddress())) {
            System.setProperty(AppConfig.SERVER_SETTING, "http://127.0.0.1:" + closed.getLocalPort());
        }
        try {
            CfcEditText company = field(R.id.companyNameEditText, "Example Corp");
            company.getCfcEditText().onEditorAction(EditorInfo.IME_ACTION_DONE);
            String error = reg.getString(R.string.reg_error);
            Waits.until("the lookup error", () -> error.contentEquals(company.getErrorText()));
        } finally {
            // Restored in finally, so later tests that read the same system property reach the
            // test server again even when the wait fails.
            System.setProperty(AppConfig.SERVER_SETTING, standIn);
        }
        assertTrue(reg.findViewById(R.id.nextButtonRegCode).isEnabled());
        reg.findViewById(R.id.nextButtonRegCode).performClick();
        // Next stays enabled after the failed lookup, but without a successful check the click
        // leaves the pager on page 0.
        assertEquals(0, reg.pager.getCurrentItem());
    }

    @Test
    public void aCompanyLookupAnsweredAfterThePhoneWasTurnedLeavesTheNewScreenAsItIs() throws InterruptedException {
        ActivityController<RegistrationActivity> wizard = Robolectric.buildActivity(RegistrationActivity.class).setup();
        reg = wizard.get();
        field(R.id.companyNameEditText, "No Such Company").getCfcEditText().onEditorAction(EditorInfo.IME_ACTION_DONE);
        // recreate() destroys the activity and builds a new one, as a rotation does, while the
        // lookup started by the old one is still pending.
        reg = wizard.recreate().get();
        // A fixed 25 rounds of 20 ms, about half a second, is used instead of Waits.until: the
        // expected outcome is that nothing changes, so there is no condition to wait for.
        for (int i = 0; i < 25; i++) { // the server's "not found" reaches the page of the turned screen
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        assertEquals(0, reg.pager.getCurrentItem());
        assertTrue(reg.findViewById(R.id.nextButtonRegCode).isEnabled());
    }

    @Test
    public void theRegionSpinnerNamesEachRegionAndStartsAtTheDevicesCountry() {
        enterChecked(R.id.companyNameEditText, "Example Corp");
        next(R.id.nextButtonRegCode, 1);

        Spinner regions = reg.findViewById(R.id.regionSpinner);
        Waits.until("the regions", () -> regions.getAdapter() != null && regions.getAdapter().getCount() == 4);
        List<String> names = new ArrayList<>();
        for (int i = 0; i < regions.getCount(); i++) names.add(regions.getItemAtPosition(i).toString());
        // The four regions come sorted by name, with Other between Canada and United Kingdom.
        assertEquals(Arrays.asList("Canada", "Other", "United Kingdom", "United States"), names);
        assertEquals("United States", regions.getSelectedItem().toString()); // Robolectric's locale is en_US
    }

    @Test
    public void emailStepRefusesAnAddressTheServerAlreadyHas() {
        // Storing client id 1 and setting the pager directly skips the company, name and
        // invited-by steps.
        CfcAppBase.getPreferences().setClientId("1");
        reg.pager.setCurrentItem(3);
        CfcEditText email = field(R.id.emailCfcEdit, "carol@examplecorp.test");
        email.getCfcEditText().onEditorAction(EditorInfo.IME_ACTION_DONE);

        String exists = reg.getString(R.string.reg_error_email_exists);
        Waits.until("the email-exists error", () -> exists.contentEquals(email.getErrorText()));
        field(R.id.cfcEmailConfirmEdit, "carol@examplecorp.test");
        field(R.id.passwordET, "Secret123");
        field(R.id.reenter_passwordET, "Secret123");
        reg.findViewById(R.id.nextButtonEmailPass).performClick();
        // With the exists error shown, Next keeps page 3 even though the confirmation and both
        // passwords match.
        assertEquals(3, reg.pager.getCurrentItem());
    }

    @Test
    public void theRegionChosenEarlierIsStillChosenOnComingBackAfterThePhoneWasTurned() {
        ActivityController<RegistrationActivity> wizard = Robolectric.buildActivity(RegistrationActivity.class).setup();
        reg = wizard.get();
        enterChecked(R.id.companyNameEditText, "Example Corp");
        next(R.id.nextButtonRegCode, 1);

        Spinner regions = reg.findViewById(R.id.regionSpinner);
        Waits.until("the regions", () -> regions.getAdapter() != null && regions.getAdapter().getCount() == 4);
        // Index 0 is Canada in the sorted list, away from the locale default, so a selection reset
        // on the way back would show.
        regions.setSelection(0); // Canada, not the device's country
        field(R.id.fullNameEditText, "Rita Registrant");
        ((RadioButton) reg.findViewById(R.id.employeeRadioButton)).setChecked(true);
        // With the employee choice, Next skips the invited-by page and goes from page 1 to page 3.
        next(R.id.nextButtonNameRegion, 3);

        reg = wizard.recreate().get();
        // Back from page 3 returns to page 1, the page shown before, not page 2, which this path
        // never visited.
        reg.onBackPressed();
        assertEquals(1, reg.pager.getCurrentItem());
        Spinner again = reg.findViewById(R.id.regionSpinner);
        Waits.until("the regions", () -> again.getAdapter() != null && again.getAdapter().getCount() == 4);
        assertEquals("Canada", again.getSelectedItem().toString());
    }

    @Test
    public void emailStepStaysUntilThePasswordMeetsItsRulesAndTheEmailAsNowTypedWasChecked() {
        CfcAppBase.getPreferences().setClientId("1");
        reg.pager.setCurrentItem(3);
        enterChecked(R.id.emailCfcEdit, "rita@examplecorp.test");
        field(R.id.cfcEmailConfirmEdit, "rita@examplecorp.test");
        // Matching entries, but no capital letter and no digit.
        field(R.id.passwordET, "secretpass");
        field(R.id.reenter_passwordET, "secretpass");
        reg.findViewById(R.id.nextButtonEmailPass).performClick();
        // Next keeps page 3 even though the email was checked and both entries match.
        assertEquals(3, reg.pager.getCurrentItem());

        // A good password, but the email was changed after its check to an address the server has.
        field(R.id.passwordET, "Secret123");
        field(R.id.reenter_passwordET, "Secret123");
        field(R.id.emailCfcEdit, "carol@examplecorp.test");
        field(R.id.cfcEmailConfirmEdit, "carol@examplecorp.test");
        reg.findViewById(R.id.nextButtonEmailPass).performClick();
        // Page 3 again: the check mark belonged to the earlier address, so changing the text after
        // its check is not enough to move on.
        assertEquals(3, reg.pager.getCurrentItem());
    }
}
