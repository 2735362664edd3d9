/*
 * Exercises the leaderboard screen's boards, chosen by spinner position, against a local server:
 * the campaign board with paging and find-me, the custom user and team boards with adding and
 * removing, and rows without avatar links. Each test resets shared state through Board, signs in,
 * opens the screen and reads rows as rank-and-name strings through Board.rows. Changes made
 * through dialogs are awaited by polling, since server answers arrive asynchronously. Dialogs are
 * found by fragment tag or as the latest alert.
 */
package com.meldatec.mobile.cfc_companion_app.native_fragments.leaderboard;

import static com.meldatec.mobile.cfc_companion_app.native_fragments.leaderboard.Board.idle;
import static com.meldatec.mobile.cfc_companion_app.native_fragments.leaderboard.Board.laidOut;
import static com.meldatec.mobile.cfc_companion_app.native_fragments.leaderboard.Board.open;
import static com.meldatec.mobile.cfc_companion_app.native_fragments.leaderboard.Board.rows;
import static com.meldatec.mobile.cfc_companion_app.native_fragments.leaderboard.Board.signIn;
import static com.meldatec.mobile.cfc_companion_app.native_fragments.leaderboard.Board.tapAndWait;
import static com.meldatec.mobile.cfc_companion_app.native_fragments.leaderboard.Board.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.RecyclerView;

import com.meldatec.mobile.cfc_companion_app.CfcAppBase;
import com.meldatec.mobile.cfc_companion_app.R;
import com.meldatec.mobile.cfc_companion_app.networking.Networking;
import com.meldatec.mobile.cfc_companion_app.networking.user.UserModel;

import java.util.Arrays;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

/** The campaign and custom boards of the leaderboard screen against the backend stand-in on 127.0.0.1. */
@RunWith(RobolectricTestRunner.class)
public class LeaderboardTest {

    @Before
    public void fresh() {
        // Resets before each test. The sixth user needed for paging is added only by tests that
        // call Board.olgaJoins.
        Board.fresh();
    }

    @Test
    public void campaignBoardListsUsersInRankOrderAndPages() {
        // Adds a sixth user before sign-in, so the campaign board spans two pages of five.
        Board.olgaJoins();
        assertEquals("success", signIn("carol@examplecorp.test", "carol-pass-1", 1));
        LeaderboardFragment screen = open();
        assertEquals(Arrays.asList("1 Erin Runner", "2 Carol Captain", "3 Dave Member", "4 Nina Noteam", "5 Frank Walker"), rows(screen));
        TextView label = screen.requireView().findViewById(R.id.leaderboardPageLabel);
        // The label reads first - last of total: five rows shown out of six users.
        assertEquals("1 - 5 of 6", label.getText().toString());

        // tapAndWait clicks and then polls until the label starts with 6, the first rank on page
        // two.
        tapAndWait(screen, R.id.pageDownButton, () -> label.getText().toString().startsWith("6"));
        assertEquals(Arrays.asList("6 Olga Newcomer"), rows(screen));

        // the last page: down asks for nothing (no request starts, the status stays 1)
        screen.requireView().findViewById(R.id.pageDownButton).performClick();
        assertEquals(Integer.valueOf(1), new ViewModelProvider(screen).get(LeaderboardViewModel.class).getNetworkStatus().getValue());
        // The rows are unchanged as well, so the page stays at rank 6.
        assertEquals(Arrays.asList("6 Olga Newcomer"), rows(screen));

        tapAndWait(screen, R.id.pageUpButton, () -> label.getText().toString().startsWith("1"));
        assertEquals(5, rows(screen).size());
    }

    @Test
    public void findMeLandsOnTheUsersPage() {
        Board.olgaJoins();
        assertEquals("success", signIn("carol@examplecorp.test", "carol-pass-1", 1));
        LeaderboardFragment screen = open();
        TextView label = screen.requireView().findViewById(R.id.leaderboardPageLabel);
        // Moving to page two first shows that find-me actually moves back, rather than just
        // staying where it is.
        tapAndWait(screen, R.id.pageDownButton, () -> label.getText().toString().startsWith("6"));

        tapAndWait(screen, R.id.findMeButton, () -> label.getText().toString().startsWith("1"));
        // The signed-in user ranks second, so after find-me they are the second row of page one.
        assertEquals("2 Carol Captain", rows(screen).get(1));
    }

    @Test
    public void userAddedByEmailIsOnTheCustomBoardAndRemovingTakesThemOff() {
        assertEquals("success", signIn("carol@examplecorp.test", "carol-pass-1", 1));
        LeaderboardFragment screen = open();
        ((Spinner) screen.requireView().findViewById(R.id.leaderboards_spinner)).setSelection(2);
        // Position 2 of the spinner is the custom user board. idle lets the selection listener
        // load it before the rows are read.
        idle();
        assertEquals(Arrays.asList("1 Erin Runner"), rows(screen));

        screen.requireView().findViewById(R.id.actionButtonForLdbd).performClick();
        idle();
        // The add dialog is a CFCTextDialog fragment tagged alert; its AlertDialog holds the email
        // field and the positive button.
        AlertDialog dialog = (AlertDialog) ((CFCTextDialog) screen.getParentFragmentManager().findFragmentByTag("alert")).getDialog();
        ((EditText) dialog.findViewById(R.id.textField1)).setText("frank@example.org");
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Adding goes through the server, so the test polls for the second row before checking the
        // order.
        waitUntil(() -> rows(screen).size() == 2);
        assertEquals(Arrays.asList("1 Frank Walker", "2 Erin Runner"), rows(screen)); // fewest points first

        // Tapping a row on the custom board asks whether to remove that user, and the positive
        // button confirms.
        laidOut(screen.requireView().findViewById(R.id.leaderboard_recycler_view)).getChildAt(0).performClick();
        idle();
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitUntil(() -> rows(screen).size() == 1);
        assertEquals(Arrays.asList("1 Erin Runner"), rows(screen));
    }

    @Test
    public void theAddDialogOpenWhenThePhoneIsTurnedComesBackWithItsTitle() {
        assertEquals("success", signIn("carol@examplecorp.test", "carol-pass-1", 1));
        LeaderboardFragment screen = open();
        ((Spinner) screen.requireView().findViewById(R.id.leaderboards_spinner)).setSelection(2);
        idle();
        screen.requireView().findViewById(R.id.actionButtonForLdbd).performClick();
        idle();

        // The title is checked after the host is recreated, so it must come back from saved state
        // and not from the click that opened the dialog.
        CFCTextDialog dialog = (CFCTextDialog) Board.turnWith("alert");
        assertEquals(dialog.getString(R.string.custom_leaderboard),
                ((TextView) dialog.getDialog().findViewById(R.id.dialogTitleText)).getText().toString());
    }

    @Test
    public void tappedTeamGoesOnTheCustomTeamBoard() {
        assertEquals("success", signIn("carol@examplecorp.test", "carol-pass-1", 1));
        LeaderboardFragment screen = open();
        Spinner boards = screen.requireView().findViewById(R.id.leaderboards_spinner);
        // Position 1 lists teams. Tapping the first one and confirming adds it to the custom team
        // board.
        boards.setSelection(1);
        idle();
        assertEquals(Arrays.asList("1 Trail Blazers", "2 Step Squad"), rows(screen));

        laidOut(screen.requireView().findViewById(R.id.leaderboard_recycler_view)).getChildAt(0).performClick();
        idle();
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Polls until the stored user's custom team list holds two entries, which shows the
        // server's answer was saved.
        waitUntil(() -> Board.storedUser().getCustomTeamLeaderboard().size() == 2);

        // Position 3 is the custom team board, which shows the updated list.
        boards.setSelection(3);
        idle();
        assertEquals(Arrays.asList("1 Trail Blazers", "2 Step Squad"), rows(screen)); // most points first
    }

    @Test
    public void rowsWhoseAvatarLinkIsMissingShowWithoutAnAvatar() {
        assertEquals("success", signIn("carol@examplecorp.test", "carol-pass-1", 1));
        UserModel user = Board.storedUser();
        // Erin's rows on the campaign board and on carol's custom board come without an avatar link
        user.getCampaignLeaderboard().get(0).get_links().getAvatar().setHref(null);
        user.getCustomUserLeaderboard().get(0).get_links().getAvatar().setHref(null);
        CfcAppBase.getSharedPrefsInstance().setUser(Networking.Companion.userModelToJson(user));
        LeaderboardFragment screen = open();
        assertEquals(Arrays.asList("1 Erin Runner", "2 Carol Captain", "3 Dave Member", "4 Nina Noteam", "5 Frank Walker"), rows(screen));
        // A row without an address draws no image, while the next row, whose link is kept, still
        // draws one.
        assertNull(avatar(screen, 0));
        assertNotNull(avatar(screen, 1));

        ((Spinner) screen.requireView().findViewById(R.id.leaderboards_spinner)).setSelection(2);
        idle();
        assertEquals(Arrays.asList("1 Erin Runner"), rows(screen));
        // The same row on the custom board also draws no image.
        assertNull(avatar(screen, 0));
    }

    /** The avatar the board's row at that position draws. */
    private static Object avatar(LeaderboardFragment screen, int row) {
        // Returns null when the row's image view has no drawable. laidOut makes sure the row views
        // exist for getChildAt.
        RecyclerView list = laidOut(screen.requireView().findViewById(R.id.leaderboard_recycler_view));
        return ((ImageView) list.getChildAt(row).findViewById(R.id.leaderboardAvatarImage)).getDrawable();
    }
}
