/*
 * Exercises the captain's-controls sheet against the test server. Each test signs in a seeded team
 * user with inChallenge true, shows the sheet in a fresh activity through open(), and clicks the
 * leave button. It then reads the team id from the user JSON that Session.storedUser parses out of
 * shared prefs.
 */
package com.meldatec.mobile.cfc_companion_app.native_fragments.team;

import static com.meldatec.mobile.cfc_companion_app.native_fragments.team.Session.storedUser;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import com.meldatec.mobile.cfc_companion_app.R;
import com.meldatec.mobile.cfc_companion_app.native_fragments.tracking.SeededSession;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The captain's-controls sheet against the backend stand-in on 127.0.0.1. */
@RunWith(RobolectricTestRunner.class)
public class CaptainsControlsTest {

    @Test
    public void memberLeavesTheTeam() {
        SeededSession.INSTANCE.signIn("dave@examplecorp.test", "dave-pass-1", true);
        CaptainsControlsFragment sheet = open();
        // For a member who is not the captain, the save button is hidden.
        assertEquals(View.GONE, sheet.requireView().findViewById(R.id.save_button).getVisibility());

        sheet.requireView().findViewById(R.id.leave_button).performClick();
        // The sheet closing is the sign that the leave request finished.
        SeededSession.INSTANCE.waitFor("the sheet to close", () -> !sheet.isAdded());

        // After leaving, the stored user carries -1 as its team id.
        assertEquals(Integer.valueOf(-1), storedUser().getTeamId());
    }

    @Test
    public void captainCannotDeleteATeamThatHasOtherMembers() {
        SeededSession.INSTANCE.signIn("carol@examplecorp.test", "carol-pass-1", true);
        CaptainsControlsFragment sheet = open();

        // The signed-in user is the captain of a team that still has other members, so the leave
        // click must change nothing: the sheet stays open and the team id stays 100. A single idle
        // is used because no close is awaited.
        sheet.requireView().findViewById(R.id.leave_button).performClick();
        SeededSession.INSTANCE.idle();

        assertTrue(sheet.isAdded());
        assertEquals(Integer.valueOf(100), storedUser().getTeamId());
    }

    private static CaptainsControlsFragment open() {
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        CaptainsControlsFragment sheet = new CaptainsControlsFragment();
        sheet.show(activity.getSupportFragmentManager(), "capt_control_frag");
        // Idling after show creates the sheet's view before requireView is used.
        SeededSession.INSTANCE.idle();
        return sheet;
    }
}
