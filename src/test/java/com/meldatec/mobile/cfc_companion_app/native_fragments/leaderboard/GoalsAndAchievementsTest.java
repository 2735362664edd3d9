/*
 * Drives the leaderboard screen's goal panel, the goal-creation and campaign-goal sheets and the
 * achievements strip through real clicks under Robolectric, with the shared Board helper reset
 * before each test. A test signs in, opens the screen, opens a sheet by clicking and finds it by
 * its fragment tag, then fills the form. Server answers arrive asynchronously, so the test polls
 * with waitUntil until they reach the views. Results are checked both on screen and in the user
 * kept in shared preferences, which storedUser reads back, so a pass shows that the view and the
 * saved state agree.
 */
package com.meldatec.mobile.cfc_companion_app.native_fragments.leaderboard;

import static com.meldatec.mobile.cfc_companion_app.native_fragments.leaderboard.Board.idle;
import static com.meldatec.mobile.cfc_companion_app.native_fragments.leaderboard.Board.laidOut;
import static com.meldatec.mobile.cfc_companion_app.native_fragments.leaderboard.Board.listener;
import static com.meldatec.mobile.cfc_companion_app.native_fragments.leaderboard.Board.open;
import static com.meldatec.mobile.cfc_companion_app.native_fragments.leaderboard.Board.signIn;
import static com.meldatec.mobile.cfc_companion_app.native_fragments.leaderboard.Board.storedUser;
import static com.meldatec.mobile.cfc_companion_app.native_fragments.leaderboard.Board.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.ToggleButton;

import androidx.recyclerview.widget.RecyclerView;

import com.meldatec.mobile.cfc_companion_app.CfcAppBase;
import com.meldatec.mobile.cfc_companion_app.R;
import com.meldatec.mobile.cfc_companion_app.native_fragments.CampaignGoal.CampaignGoalFragment;
import com.meldatec.mobile.cfc_companion_app.networking.Networking;
import com.meldatec.mobile.cfc_companion_app.networking.user.GoalType;
import com.meldatec.mobile.cfc_companion_app.networking.user.UserApiCalls;
import com.meldatec.mobile.cfc_companion_app.networking.user.UserModel;

import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.concurrent.atomic.AtomicReference;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

/** The goal panel, the create-goal and campaign-goal sheets and the achievements strip against the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
public class GoalsAndAchievementsTest {

    @Before
    public void fresh() {
        // Resets shared state through Board before each test; checks such as the empty goal list
        // depend on starting from the seeded data.
        Board.fresh();
    }

    @Test
    public void activityHoursGoalShowsWithItsProgressAndDeletingRemovesIt() {
        assertEquals("success", signIn("dave@examplecorp.test", "dave-pass-1", 2)); // no goal yet
        LeaderboardFragment screen = open();
        View panel = screen.requireView();
        // With no goal stored, the panel offers the create button. idle() lets the fragment
        // transaction run so the sheet can then be found by its tag.
        panel.findViewById(R.id.createGoalButton).performClick();
        idle();
        CreateGoalFragment sheet = (CreateGoalFragment) screen.getParentFragmentManager().findFragmentByTag("creategoal");
        View form = sheet.requireView();
        ((ToggleButton) form.findViewById(R.id.activityToggle)).setChecked(true);
        // With the toggle on, the form is an activity-hours goal. Clicking the field opens a list
        // dialog, and its first item is chosen.
        form.findViewById(R.id.activitySelectionField).performClick();
        idle();
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0); // Walking
        ((EditText) form.findViewById(R.id.goalDurationField)).setText("10");
        // The label divides the total by the challenge's weeks and shows two decimals: 10 / 2.50 =
        // 4, so the seeded challenge counts as four weeks here.
        assertEquals("I will log 2.50 hours per week of the challenge",
                ((TextView) form.findViewById(R.id.amountPerWeekLabel)).getText().toString());
        form.findViewById(R.id.submitButton).performClick();

        TextView goal = panel.findViewById(R.id.goalDetailLabel);
        // Submitting goes to the server asynchronously, so the test polls until the panel shows
        // the detail label instead of asserting at once.
        waitUntil(() -> goal.getVisibility() == View.VISIBLE);
        assertEquals("I will log 10 hours of walking over the duration of the challenge.", goal.getText().toString());
        // Progress is a whole percentage: 20 of 600 minutes is 3.33 percent, which shows as 3.
        assertEquals(3, ((ProgressBar) panel.findViewById(R.id.goalProgressBar)).getProgress()); // 20 of 600 minutes

        panel.findViewById(R.id.deleteGoalButton).performClick();
        idle();
        // Deleting asks for confirmation first; the positive button of the latest alert confirms
        // it.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Once the goal is gone, the panel falls back to the create button. The stored user is
        // then checked, so the removal is seen in the saved state and not only in the view.
        waitUntil(() -> panel.findViewById(R.id.createGoalButton).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, goal.getVisibility());
        assertTrue(storedUser().getGoals().isEmpty());
    }

    @Test
    public void weightGoalShowsInTheUsersUnit() {
        assertEquals("success", signIn("dave@examplecorp.test", "dave-pass-1", 2)); // unit KG
        LeaderboardFragment screen = open();
        View panel = screen.requireView();
        panel.findViewById(R.id.createGoalButton).performClick();
        idle();
        CreateGoalFragment sheet = (CreateGoalFragment) screen.getParentFragmentManager().findFragmentByTag("creategoal");
        ((EditText) sheet.requireView().findViewById(R.id.goalDurationField)).setText("4"); // lose weight
        // The activity toggle is left untouched, so the form stays on the weight goal and the 4 is
        // read in this user's unit, kilograms.
        sheet.requireView().findViewById(R.id.submitButton).performClick();

        TextView goal = panel.findViewById(R.id.goalDetailLabel);
        waitUntil(() -> goal.getVisibility() == View.VISIBLE);
        // 4 kg is about 8.8 lb, and the amount stored for the goal is the whole number 9.
        assertEquals(9, storedUser().getGoals().get(0).getAmount()); // stored in pounds
        assertEquals("I will lose 4.0 kg over the duration of the challenge.", goal.getText().toString());
    }

    @Test
    public void aWeightGoalSubmittedWithoutAnActivityIsSaved() {
        assertEquals("success", signIn("dave@examplecorp.test", "dave-pass-1", 2)); // unit KG
        AtomicReference<String> result = new AtomicReference<>();
        // Calls the goal API directly with no activity, bypassing the form. Board.listener writes
        // the outcome string into the atomic reference that the poll below watches.
        new UserApiCalls().submitGoal(GoalType.LOSE_WEIGHT, 4, null, listener(result));
        waitUntil(() -> result.get() != null);
        assertEquals("success", result.get());
        // The same 4 kg is stored as 9 pounds, just as it is when submitted through the form.
        assertEquals(9, storedUser().getGoals().get(0).getAmount());
    }

    @Test
    public void aGoalTheServerRefusesLeavesTheFormOpen() {
        assertEquals("success", signIn("dave@examplecorp.test", "dave-pass-1", 2)); // unit KG
        LeaderboardFragment screen = open();
        screen.requireView().findViewById(R.id.createGoalButton).performClick();
        idle();
        CreateGoalFragment sheet = (CreateGoalFragment) screen.getParentFragmentManager().findFragmentByTag("creategoal");
        // 2 kg passes the form's check; the server's minimum is 5 lb
        ((EditText) sheet.requireView().findViewById(R.id.goalDurationField)).setText("2");
        sheet.requireView().findViewById(R.id.submitButton).performClick();

        // Waits for the sheet's network status to reach 2 after the refused submit. It then runs
        // idle, so any dismissal queued by the answer would already have happened before the
        // checks.
        waitUntil(() -> Integer.valueOf(2).equals(sheet.getNetworkStatus().getValue()));
        idle();
        // A refused goal must leave the sheet open and the panel still showing the create button.
        assertTrue(sheet.isAdded());
        assertEquals(View.VISIBLE, screen.requireView().findViewById(R.id.createGoalButton).getVisibility());
    }

    @Test
    public void inAChallengeShorterThanAWeekTheWholeAmountIsPerWeek() {
        assertEquals("success", signIn("dave@examplecorp.test", "dave-pass-1", 2));
        UserModel user = storedUser();
        // dave's stored challenge runs five days, from two days ago
        LocalDate start = LocalDate.now().minusDays(2);
        // The dates are rewritten in ISO local date-time form and the user is saved back as JSON
        // before the screen opens, so the sheet reads the shortened challenge.
        user.getCampaign().setStartDate(start.atStartOfDay().format(DateTimeFormatter.ISO_LOCAL_DATE_TIME));
        user.getCampaign().setEndDate(start.plusDays(5).atTime(23, 59, 59).format(DateTimeFormatter.ISO_LOCAL_DATE_TIME));
        CfcAppBase.getSharedPrefsInstance().setUser(Networking.Companion.userModelToJson(user));
        LeaderboardFragment screen = open();
        screen.requireView().findViewById(R.id.createGoalButton).performClick();
        idle();
        View form = screen.getParentFragmentManager().findFragmentByTag("creategoal").requireView();
        ((ToggleButton) form.findViewById(R.id.activityToggle)).setChecked(true);
        ((EditText) form.findViewById(R.id.goalDurationField)).setText("3");

        // The challenge is under seven days, so it has less than one week; the whole 3 hours is
        // shown per week.
        assertEquals("I will log 3.00 hours per week of the challenge",
                ((TextView) form.findViewById(R.id.amountPerWeekLabel)).getText().toString());
    }

    @Test
    public void anAmountTypedAndErasedIsRefusedOnSubmit() {
        assertEquals("success", signIn("dave@examplecorp.test", "dave-pass-1", 2));
        LeaderboardFragment screen = open();
        screen.requireView().findViewById(R.id.createGoalButton).performClick();
        idle();
        CreateGoalFragment sheet = (CreateGoalFragment) screen.getParentFragmentManager().findFragmentByTag("creategoal");
        EditText amount = sheet.requireView().findViewById(R.id.goalDurationField);
        amount.setText("4"); // lose weight
        // Typing and then clearing leaves an empty field, which must be judged empty on submit
        // rather than as the last value typed.
        amount.setText("");
        sheet.requireView().findViewById(R.id.submitButton).performClick();
        idle();

        AlertDialog refusal = ShadowAlertDialog.getLatestAlertDialog();
        assertNotNull("no invalid-goal alert", refusal);
        // The refusal names the minimum in the user's unit, here kilograms.
        assertEquals("Please enter an amount of at least 2KG.", shadowOf(refusal).getMessage().toString());
        assertTrue(sheet.isAdded());
        // The test signs in again before reading the stored user, and expects no goal in it.
        assertEquals("success", signIn("dave@examplecorp.test", "dave-pass-1", 2));
        assertTrue(storedUser().getGoals().isEmpty());
    }

    @Test
    public void achievementsDrawTheirBadgesAndOneOpensItsDetail() {
        assertEquals("success", signIn("dave@examplecorp.test", "dave-pass-1", 2));
        LeaderboardFragment screen = open();
        assertEquals("Achievements (1 out of 4)", // dave has done First Steps alone
                ((TextView) screen.requireView().findViewById(R.id.achievementTitle)).getText().toString());

        // laidOut returns the list after layout, so child views exist for getChildAt.
        RecyclerView strip = laidOut(screen.requireView().findViewById(R.id.achievementList));
        assertEquals(4, strip.getChildCount());
        // Only the first achievement is done. Each of the other three badges must differ in colour
        // from it, which is how the locked ones are told apart.
        int unlocked = badgeColor(strip.getChildAt(0).findViewById(R.id.achievementImageView));
        for (int i = 1; i < 4; i++) {
            assertNotEquals(unlocked, badgeColor(strip.getChildAt(i).findViewById(R.id.achievementImageView)));
        }
        // Tapping a badge opens the detail sheet, which must repeat both the badge's title and its
        // colour.
        strip.getChildAt(0).performClick();
        idle();

        AchievementDetailFragment detail = (AchievementDetailFragment) screen.getParentFragmentManager().findFragmentByTag("achievementdetail");
        assertEquals("First Steps", ((TextView) detail.requireView().findViewById(R.id.achievementTitle)).getText().toString());
        assertEquals(unlocked, badgeColor(detail.requireView().findViewById(R.id.achievementBadgeImageView)));
    }

    @Test
    public void anAchievementsDetailOpenWhenThePhoneIsTurnedComesBack() {
        assertEquals("success", signIn("dave@examplecorp.test", "dave-pass-1", 2));
        LeaderboardFragment screen = open();
        laidOut(screen.requireView().findViewById(R.id.achievementList)).getChildAt(0).performClick();
        idle();

        // turnWith recreates the host while the detail is open and returns the fragment under that
        // tag, so the title has to come back from restored state.
        View detail = Board.turnWith("achievementdetail").requireView();
        assertEquals("First Steps", ((TextView) detail.findViewById(R.id.achievementTitle)).getText().toString());
    }

    /** The colour of the placeholder badge an image view draws; fails when it draws none. */
    private static int badgeColor(ImageView badge) {
        // Throws ClassCastException if the drawable is not a GradientDrawable, and
        // NullPointerException if there is none, so either case fails the test. getDefaultColor
        // reads the fill colour's default state.
        return ((GradientDrawable) badge.getDrawable()).getColor().getDefaultColor();
    }

    @Test
    public void viewYourGoalsOpensTheCampaignGoalSheetWithAWeekCellForEachWeek() {
        // carol is in region "us" and her challenge has incentives: her goal button views the campaign goals
        assertEquals("success", signIn("carol@examplecorp.test", "carol-pass-1", 1));
        LeaderboardFragment screen = open();
        TextView button = screen.requireView().findViewById(R.id.createGoalButton);
        // The button's wording changes asynchronously, so the test waits for 'View your goals'
        // before clicking. In the other tests the same button opens the create-goal sheet.
        waitUntil(() -> "View your goals".contentEquals(button.getText()));
        button.performClick();
        idle();
        CampaignGoalFragment sheet = (CampaignGoalFragment) screen.getParentFragmentManager().findFragmentByTag("campaign_goal_fragment");

        assertEquals("I will log 2 hours of running over the duration of the challenge",
                ((TextView) sheet.requireView().findViewById(R.id.goalDetailLabel)).getText().toString());
        // One week cell per week: 28 days / 7 gives 4 adapter items.
        assertEquals(4, ((RecyclerView) sheet.requireView().findViewById(R.id.mmeRecycler)).getAdapter().getItemCount()); // a 28-day challenge
    }
}
