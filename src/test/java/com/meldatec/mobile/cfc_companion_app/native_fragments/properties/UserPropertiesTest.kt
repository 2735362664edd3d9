/*
 * Drives the two user-properties dialog fragments in Robolectric against the test server and
 * checks what each submission leaves behind. Each test signs a seeded user in through
 * SeededSession, shows the form in a fresh activity, fills rows or fields and clicks submit. It
 * then polls with SeededSession.waitFor until the dialog has left its fragment manager and the
 * server's user record holds the answers. The completed-properties flag in shared prefs is checked
 * afterwards. Sign-in has to come first, because it reseeds the server and loads the user that the
 * form and the checks rely on.
 */
package com.meldatec.mobile.cfc_companion_app.native_fragments.properties

import android.widget.Button
import android.widget.CheckBox
import android.widget.EditText
import android.widget.Spinner
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.RecyclerView
import com.meldatec.mobile.cfc_companion_app.CfcAppBase
import com.meldatec.mobile.cfc_companion_app.R
import com.meldatec.mobile.cfc_companion_app.native_fragments.tracking.SeededSession
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class UserPropertiesTest {
    @Test
    fun submittingTheFormStoresEachAnswer() {
        // Signs in with the default inChallenge = true, so SeededSession asserts that the user
        // load succeeded before the form opens.
        SeededSession.signIn("dave@examplecorp.test", "dave-pass-1")
        val form = openForm()

        // Rows are fetched by child index here, which matches adapter position only while the
        // first rows are on screen; the long-form test scrolls instead.
        val rows = form.requireView().findViewById<RecyclerView>(R.id.options_recycler_view)
        rows.getChildAt(0).findViewById<Spinner>(R.id.option_spinner).setSelection(1) // Sales
        rows.getChildAt(1).findViewById<EditText>(R.id.option_response).setText("Cycling")
        form.requireView().findViewById<Button>(R.id.submit_button).performClick()

        // The dialog being removed from its fragment manager is the sign that submission finished;
        // waitFor keeps the main looper running so the replies can be delivered.
        SeededSession.waitFor("the answers") { !form.isAdded }
        assertTrue(CfcAppBase.getSharedPrefsInstance().isCompletedProperties)
        val user = SeededSession.call("GET", "/v1/users/2")
        // The body is passed as the assertion message so that a failure prints what the server
        // stored; both answers are matched as JSON value fields.
        assertTrue(user, user.contains("\"value\":\"Sales\"") && user.contains("\"value\":\"Cycling\""))
    }

    @Test
    fun aFormLongerThanTheScreenStoresTheAnswerOfEachRowScrolledTo() {
        // Nils has five questions to answer, more than the sheet shows at once.
        SeededSession.signIn("nils@northwind.test", "nils-pass-1", inChallenge = false)
        val form = openForm()

        val rows = form.requireView().findViewById<RecyclerView>(R.id.options_recycler_view)
        // Five answers, one per row, in adapter order.
        val answers = listOf("Harbour", "Blue", "Rowing", "M", "None")
        answers.forEachIndexed { i, answer ->
            rows.scrollToPosition(i)
            SeededSession.idle()
            rows.findViewHolderForAdapterPosition(i)!!.itemView.findViewById<EditText>(R.id.option_response).setText(answer)
        }
        form.requireView().findViewById<Button>(R.id.submit_button).performClick()

        SeededSession.waitFor("the answers") { !form.isAdded }
        val user = SeededSession.call("GET", "/v1/users/9")
        // Every one of the five values must appear in the stored user, so a row whose text was
        // lost while it was scrolled away fails here.
        answers.forEach { assertTrue(user, user.contains("\"value\":\"$it\"")) }
    }

    @Test
    fun anAnswerTheServerRefusesKeepsTheFormOpenAndUnfinished() {
        SeededSession.signIn("dave@examplecorp.test", "dave-pass-1")
        // His stored form still offers a department that the client has since renamed.
        val prefs = CfcAppBase.getSharedPrefsInstance()
        // Rewrites the stored user JSON in place; replace swaps every "value":"Operations"
        // occurrence, so the spinner built from it offers Marketing, which the test expects the
        // server to refuse.
        prefs.user = prefs.user.replace("\"value\":\"Operations\"", "\"value\":\"Marketing\"")
        val form = openForm()

        val rows = form.requireView().findViewById<RecyclerView>(R.id.options_recycler_view)
        rows.getChildAt(0).findViewById<Spinner>(R.id.option_spinner).setSelection(2) // Marketing
        rows.getChildAt(1).findViewById<EditText>(R.id.option_response).setText("Cycling")
        form.requireView().findViewById<Button>(R.id.submit_button).performClick()

        // Waiting on the accepted text answer shows that at least one reply arrived; the refused
        // spinner answer may still be in flight.
        SeededSession.waitFor("the saved answer") { SeededSession.call("GET", "/v1/users/2").contains("\"value\":\"Cycling\"") }
        // Twenty rounds of idle plus a 20 ms sleep give the other reply about 400 ms of looper
        // time before the checks.
        repeat(20) { SeededSession.idle(); Thread.sleep(20) } // both replies handled
        // A refused answer must leave the dialog shown and the completion flag unset.
        assertTrue(form.isAdded)
        assertFalse(prefs.isCompletedProperties)
    }

    @Test
    fun theMeldatecFormListsTheRegionsAndSavesTheAnswers() {
        // Mia, a Meldatec employee in the United States, has answered neither of her client's questions.
        val form = miasForm()

        val view = form.requireView()
        val regions = view.findViewById<Spinner>(R.id.region_spinner)
        // Reads every adapter item through the spinner, so the order of the regions is checked and
        // not just which ones are present.
        assertEquals(listOf("United States", "Canada", "United Kingdom", "Other"), (0 until regions.count).map { regions.getItemAtPosition(it) })
        // No region is picked by hand in either region test, so the answer saved later is this
        // default selection.
        assertEquals("United States", regions.selectedItem)
        view.findViewById<EditText>(R.id.employeeIDText).setText("204817")
        view.findViewById<EditText>(R.id.employeeIDRenter).setText("204817")
        view.findViewById<CheckBox>(R.id.termsChechBox).isChecked = true
        view.findViewById<Button>(R.id.submit_button).performClick()

        awaitMiasAnswers(form)
    }

    @Test
    fun aDoubleTapOnSubmitInTheMeldatecFormStillSavesTheAnswers() {
        val form = miasForm()

        val view = form.requireView()
        view.findViewById<EditText>(R.id.employeeIDText).setText("204817")
        view.findViewById<EditText>(R.id.employeeIDRenter).setText("204817")
        view.findViewById<CheckBox>(R.id.termsChechBox).isChecked = true
        val submit = view.findViewById<Button>(R.id.submit_button)
        // Two clicks in a row with no idle between them, so the second arrives while the first
        // request is pending; the test only requires that the answers end up saved and the form
        // closed.
        submit.performClick()
        submit.performClick() // before the first answer is back

        awaitMiasAnswers(form)
    }

    /** The form of the signed-in user (Dave has answered none of his client's two questions). */
    private fun openForm(): UserPropertiesFragment {
        // Each form gets its own freshly set-up activity, so fragment managers and dialogs from
        // earlier tests do not carry over.
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        val form = UserPropertiesFragment()
        form.show(activity.supportFragmentManager, "user_properties_fragment")
        // Idling after show lets the dialog's view be created, and any work it posts run, before
        // the caller touches requireView.
        SeededSession.idle()
        return form
    }

    /** Mia, a Meldatec employee in the United States, signed in with her client's form open. */
    private fun miasForm(): MeldatecUserPropertiesFragment {
        SeededSession.signIn("mia@meldatec.test", "mia-pass-1")
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        val form = MeldatecUserPropertiesFragment()
        form.show(activity.supportFragmentManager, "user_properties_fragment")
        SeededSession.idle()
        return form
    }

    /** Waits until the form has closed and the server holds her region and employee id. */
    private fun awaitMiasAnswers(form: MeldatecUserPropertiesFragment) {
        // The condition re-fetches the user on every poll, so it passes only once the dialog is
        // gone and both the region and the ID are on the server.
        SeededSession.waitFor("the answers") {
            val user = SeededSession.call("GET", "/v1/users/8")
            !form.isAdded && user.contains("\"value\":\"United States\"") && user.contains("\"value\":\"204817\"")
        }
        // Checked after the wait, once the completion flag has had time to be written.
        assertTrue(CfcAppBase.getSharedPrefsInstance().isCompletedProperties)
    }

}
