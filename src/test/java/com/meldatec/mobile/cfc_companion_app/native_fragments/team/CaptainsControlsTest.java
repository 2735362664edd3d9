package com.meldatec.mobile.cfc_companion_app.native_fragments.team;

import static com.meldatec.mobile.cfc_companion_app.native_fragments.team.Session.idle;
import static com.meldatec.mobile.cfc_companion_app.native_fragments.team.Session.signIn;
import static com.meldatec.mobile.cfc_companion_app.native_fragments.team.Session.storedUser;
import static com.meldatec.mobile.cfc_companion_app.native_fragments.team.Session.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.EditText;

import androidx.appcompat.app.AppCompatActivity;

import com.meldatec.mobile.cfc_companion_app.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The captain's-controls sheet against the backend stand-in on 127.0.0.1. */
@RunWith(RobolectricTestRunner.class)
public class CaptainsControlsTest {

    @Before
    public void fresh() {
        Session.fresh();
    }

    @Test
    public void captainRenamesTheTeam() {
        signIn("carol@examplecorp.test", "carol-pass-1", 1);
        CaptainsControlsFragment sheet = open();

        ((EditText) sheet.requireView().findViewById(R.id.team_name_edit_text)).setText("Trail Runners");
        sheet.requireView().findViewById(R.id.save_button).performClick();
        waitUntil(() -> !sheet.isAdded());

        assertEquals("Trail Runners", storedUser().getTeam().getTeamName());
    }

    @Test
    public void memberLeavesTheTeam() {
        signIn("dave@examplecorp.test", "dave-pass-1", 2);
        CaptainsControlsFragment sheet = open();
        assertEquals(View.GONE, sheet.requireView().findViewById(R.id.save_button).getVisibility());

        sheet.requireView().findViewById(R.id.leave_button).performClick();
        waitUntil(() -> !sheet.isAdded());

        assertEquals(Integer.valueOf(-1), storedUser().getTeamId());
    }

    @Test
    public void captainCannotDeleteATeamThatHasOtherMembers() {
        signIn("carol@examplecorp.test", "carol-pass-1", 1);
        CaptainsControlsFragment sheet = open();

        sheet.requireView().findViewById(R.id.leave_button).performClick();
        idle();

        assertTrue(sheet.isAdded());
        assertEquals(Integer.valueOf(100), storedUser().getTeamId());
    }

    private static CaptainsControlsFragment open() {
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        CaptainsControlsFragment sheet = new CaptainsControlsFragment();
        sheet.show(activity.getSupportFragmentManager(), "capt_control_frag");
        idle();
        return sheet;
    }
}
