/*
 * Runs the team screen in a plain activity against the test server and checks both its view state
 * and what its actions store. show() builds the activity through a controller kept in fields, adds
 * TeamFragment with commitNow and idles; the tests then read labels, the member list, the pie
 * chart and the toolbar title. Actions are clicked on the screen, its dialogs or the
 * captain's-controls sheet, and waitForStatus polls the fragment's TeamViewModel network status
 * until a reply is reported. Effects on other users are checked by signing them in afterwards
 * through Session and reading their notification titles.
 */
package com.meldatec.mobile.cfc_companion_app.native_fragments.team;

import static com.meldatec.mobile.cfc_companion_app.native_fragments.team.Session.notifications;
import static com.meldatec.mobile.cfc_companion_app.native_fragments.team.Session.signInAfterwards;
import static com.meldatec.mobile.cfc_companion_app.native_fragments.team.Session.storedUser;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.RecyclerView;

import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.data.PieDataSet;
import com.meldatec.mobile.cfc_companion_app.CfcAppBase;
import com.meldatec.mobile.cfc_companion_app.R;
import com.meldatec.mobile.cfc_companion_app.native_fragments.tracking.SeededSession;
import com.meldatec.mobile.cfc_companion_app.networking.Networking;
import com.meldatec.mobile.cfc_companion_app.networking.user.UserModel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

/** The team screen (hosted in a plain activity) against the backend stand-in on 127.0.0.1. */
@RunWith(RobolectricTestRunner.class)
public class TeamFragmentTest {
    /**
     * Set by show() and kept so that a test can pause and resume the activity to simulate
     * returning to the screen.
     */
    private ActivityController<AppCompatActivity> controller;
    /**
     * Also set by show(); text() and title() look views up here, so show() must run first.
     */
    private AppCompatActivity activity;

    @Test
    public void seededMemberSeesRankMembersAndOneSlicePerMember() {
        SeededSession.INSTANCE.signIn("carol@examplecorp.test", "carol-pass-1", true);
        show();

        // Rank and its description come from the seeded data: first of two teams.
        assertEquals("1", text(R.id.rank_text_label));
        assertEquals("(of 2 teams)", text(R.id.rank_desccription_label));
        RecyclerView list = activity.findViewById(R.id.team_member_list);
        // Two members in the list and one pie slice per member, with the captain labelled first.
        assertEquals(2, list.getAdapter().getItemCount());
        PieDataSet slices = ((PieChart) activity.findViewById(R.id.teamMemberChart)).getData().getDataSet();
        assertEquals(2, slices.getEntryCount());
        assertEquals("Carol Captain", slices.getEntryForIndex(0).getLabel());
        assertEquals("Dave Member", slices.getEntryForIndex(1).getLabel());
    }

    @Test
    public void userWithoutTeamCreatesOneAndIsItsCaptain() {
        SeededSession.INSTANCE.signIn("nina@example.org", "nina-pass-1", true);
        TeamFragment team = show();
        // A user with no team sees the create-team card.
        assertEquals(View.VISIBLE, activity.findViewById(R.id.creatTeamCard).getVisibility());

        ((EditText) activity.findViewById(R.id.enterTeamName)).setText("Night Owls");
        activity.findViewById(R.id.createTeamButton).performClick();
        // Status 1 is a successful reply.
        waitForStatus(team, 1);

        // The new team's captain is the signed-in user, sid 5.
        assertEquals(Integer.valueOf(5), storedUser().getTeam().getCaptain().getSid());
        assertEquals("Night Owls", title());
        // Once the team exists, the create card is hidden and the captain's-controls button is
        // shown.
        assertEquals(View.GONE, activity.findViewById(R.id.creatTeamCard).getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.actionButtonForCaptionsControls).getVisibility());
    }

    @Test
    public void userWhoGetsATeamMeanwhileCanUseTheTeamButtonsOnReturn() {
        SeededSession.INSTANCE.signIn("nina@example.org", "nina-pass-1", true);
        show();
        // Without a team, the invite button starts out disabled.
        assertFalse(activity.findViewById(R.id.actionButtonForTeam).isEnabled());

        // nina creates a team elsewhere; the app reloads her and she comes back to the screen
        SeededSession.INSTANCE.call("POST", "/v1/teams?campaignId=10", "{\"teamName\":\"Night Owls\"}");
        // Reloads the user into shared prefs without resetting the server, so the new team is
        // kept.
        signInAfterwards("nina@example.org", "nina-pass-1", 5);
        // Pausing and resuming the kept activity takes the fragment through its resume path with
        // the updated stored user.
        controller.pause().resume();
        SeededSession.INSTANCE.idle();

        assertEquals("Night Owls", title());
        // Both buttons must be enabled, and the invite button visible, after the return; an
        // updated title alone is not enough.
        assertTrue("captain controls disabled", activity.findViewById(R.id.actionButtonForCaptionsControls).isEnabled());
        assertTrue("invite button disabled", activity.findViewById(R.id.actionButtonForTeam).isEnabled());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.actionButtonForTeam).getVisibility());
    }

    @Test
    public void userWithoutTeamAsksToJoinOneByNameAndItsCaptainIsTold() {
        SeededSession.INSTANCE.signIn("nina@example.org", "nina-pass-1", true);
        TeamFragment team = show();

        ((EditText) activity.findViewById(R.id.joinTeamInput)).setText("Step Squad");
        // Joining is requested by team name.
        activity.findViewById(R.id.joinTeamButton).performClick();
        waitForStatus(team, 1);

        // Signing the team's captain in afterwards loads their notifications, which must include
        // the join request worded with the requester's name and the team's name.
        signInAfterwards("erin@example.org", "erin-pass-1", 3);
        assertTrue(notifications().contains("Nina Noteam has requested to join Step Squad"));
    }

    @Test
    public void captainRenamesTheTeamAndTheScreenShowsTheNewName() {
        SeededSession.INSTANCE.signIn("carol@examplecorp.test", "carol-pass-1", true);
        show();

        // Opens the captain's-controls sheet, which is then found by its fragment tag.
        activity.findViewById(R.id.actionButtonForCaptionsControls).performClick();
        SeededSession.INSTANCE.idle();
        CaptainsControlsFragment sheet = (CaptainsControlsFragment)
                activity.getSupportFragmentManager().findFragmentByTag("capt_control_frag");
        assertNotNull(sheet);
        ((EditText) sheet.requireView().findViewById(R.id.team_name_edit_text)).setText("Trail Runners");
        sheet.requireView().findViewById(R.id.save_button).performClick();
        // The sheet closing marks the rename as done; the stored team and the toolbar title must
        // both carry the new name.
        SeededSession.INSTANCE.waitFor("the sheet to close", () -> !sheet.isAdded());

        assertEquals("Trail Runners", storedUser().getTeam().getTeamName());
        assertEquals("Trail Runners", title());
    }

    @Test
    public void captainHandsCaptaincyToATappedMember() {
        SeededSession.INSTANCE.signIn("carol@examplecorp.test", "carol-pass-1", true);
        TeamFragment team = show();

        RecyclerView list = activity.findViewById(R.id.team_member_list);
        // Measuring and laying the list out at 480 by 800 makes it create view holders; without
        // them findViewHolderForAdapterPosition returns null.
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 800);
        // Taps the second member; the latest dialog is the choice that appears, and its negative
        // button is the one that hands over the captaincy.
        list.findViewHolderForAdapterPosition(1).itemView.performClick();
        SeededSession.INSTANCE.idle();
        androidx.appcompat.app.AlertDialog choice = (androidx.appcompat.app.AlertDialog) ShadowDialog.getLatestDialog();
        choice.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        waitForStatus(team, 1);

        // The tapped member, sid 2, is now the stored team's captain.
        assertEquals(Integer.valueOf(2), storedUser().getTeam().getCaptain().getSid());
    }

    @Test
    public void inviteByEmailReachesTheInvitedUsersNotifications() {
        SeededSession.INSTANCE.signIn("erin@example.org", "erin-pass-1", true);
        TeamFragment team = show();

        activity.findViewById(R.id.actionButtonForTeam).performClick();
        SeededSession.INSTANCE.idle();
        // The invite dialog is a framework AlertDialog, unlike the appcompat one in the captaincy
        // test, so the cast type differs.
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.textField1)).setText("nina@example.org");
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Status 9 marks a sent invite, rather than 1.
        waitForStatus(team, 9);

        signInAfterwards("nina@example.org", "nina-pass-1", 5);
        assertTrue(notifications().contains("Erin Runner has invited you to join Step Squad"));
    }

    @Test
    public void afterTheLockDateJoinCreateAndInviteAreGone() {
        SeededSession.INSTANCE.signIn("nina@example.org", "nina-pass-1", true);
        UserModel user = storedUser();
        // A lock date in the past is written into the stored user before the screen is shown, so
        // the fragment starts out already locked.
        user.getCampaign().setTeamLockDate("2020-01-01T00:00:00");
        CfcAppBase.getSharedPrefsInstance().setUser(Networking.Companion.userModelToJson(user));
        show();

        assertEquals(View.GONE, activity.findViewById(R.id.joinTeamCard).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.creatTeamCard).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.actionButtonForTeam).getVisibility());
        // The no-team title switches to the locked wording.
        assertEquals(activity.getString(R.string.you_are_not_on_a_team_and_teams_are_now_locked), text(R.id.noTeamTitle));
    }

    private TeamFragment show() {
        controller = Robolectric.buildActivity(AppCompatActivity.class).setup();
        activity = controller.get();
        TeamFragment team = new TeamFragment();
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, team).commitNow();
        // Idling after commitNow lets the screen's loads and posted updates finish before the
        // assertions.
        SeededSession.INSTANCE.idle();
        return team;
    }

    /** Waits until the screen's last call has reported its outcome, then checks it (1 success, 9 invite sent). */
    private static void waitForStatus(TeamFragment team, int status) {
        // The model is requested with the fragment as ViewModelStoreOwner; null and 0 both count
        // as no outcome yet, and the wait fails once waitFor's deadline passes.
        TeamViewModel model = new ViewModelProvider(team).get(TeamViewModel.class);
        SeededSession.INSTANCE.waitFor("the reply", () -> model.getNetworkStatus().getValue() != null && model.getNetworkStatus().getValue() != 0);
        assertEquals(Integer.valueOf(status), model.getNetworkStatus().getValue());
    }

    private String text(int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private String title() {
        // String.valueOf turns a null title into the text null, so a missing title fails the
        // comparison rather than throwing.
        return String.valueOf(((Toolbar) activity.findViewById(R.id.team_toolbar)).getTitle());
    }
}
