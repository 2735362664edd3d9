package com.meldatec.mobile.cfc_companion_app.native_fragments.properties

import android.widget.Button
import android.widget.EditText
import android.widget.Spinner
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.RecyclerView
import com.meldatec.mobile.cfc_companion_app.CfcAppBase
import com.meldatec.mobile.cfc_companion_app.R
import com.meldatec.mobile.cfc_companion_app.native_fragments.tracking.SeededSession
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class UserPropertiesTest {
    @Test
    fun submittingTheFormStoresEachAnswer() {
        // Dave is an employee who has answered none of his client's two questions.
        SeededSession.signIn("dave@examplecorp.test", "dave-pass-1")
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        val form = UserPropertiesFragment()
        form.show(activity.supportFragmentManager, "user_properties_fragment")
        SeededSession.idle()

        val rows = form.requireView().findViewById<RecyclerView>(R.id.options_recycler_view)
        rows.getChildAt(0).findViewById<Spinner>(R.id.option_spinner).setSelection(1) // Sales
        rows.getChildAt(1).findViewById<EditText>(R.id.option_response).setText("Cycling")
        form.requireView().findViewById<Button>(R.id.submit_button).performClick()

        SeededSession.waitFor("the answers") { !form.isAdded }
        assertTrue(CfcAppBase.getSharedPrefsInstance().isCompletedProperties)
        val user = SeededSession.call("GET", "/v1/users/2")
        assertTrue(user, user.contains("\"value\":\"Sales\"") && user.contains("\"value\":\"Cycling\""))
    }
}
