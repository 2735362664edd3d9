/*
 * Checks that the connected-devices dialog opened from the tracking screen shows a usable remove
 * button. The test signs in, marks properties complete, registers a device for the user on the
 * server and reloads the user so shared prefs hold it. It then adds TrackingFragment and clicks
 * sync.
 */
package com.meldatec.mobile.cfc_companion_app.native_fragments.tracking

import android.content.DialogInterface
import android.view.View
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import com.meldatec.mobile.cfc_companion_app.CfcAppBase
import com.meldatec.mobile.cfc_companion_app.R
import com.meldatec.mobile.cfc_companion_app.networking.Networking
import com.meldatec.mobile.cfc_companion_app.networking.user.UserApiCalls
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog

@RunWith(RobolectricTestRunner::class)
class DeviceDialogTest {
    @Test
    fun theConnectedDevicesDialogShowsItsRemoveButton() {
        SeededSession.signIn("carol@examplecorp.test", "carol-pass-1")
        val prefs = CfcAppBase.getSharedPrefsInstance()
        prefs.setCompletedProperties(true)
        // The sid is read from the stored user rather than assumed, and is used both in the device
        // path and in the reload.
        val sid = Networking.jsonToUserModel(prefs.user).sid
        SeededSession.call("PUT", "/v1/users/$sid/belnovel", """{"deviceName":"fitbit","deviceId":"fb-1"}""")
        var loaded: Boolean? = null
        // Reloads the user after the device PUT; only the arrival of the callback is awaited, not
        // its outcome.
        UserApiCalls().getUser(sid, object : UserApiCalls.UserListener {
            override fun onStarted() {}
            override fun onSuccess() { loaded = true }
            override fun onFailure(status: Int, errorMessage: String) { loaded = false }
        })
        SeededSession.waitFor("the user") { loaded != null }
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, TrackingFragment()).commitNow()
        SeededSession.idle()

        activity.findViewById<View>(R.id.sync_button).performClick()
        SeededSession.idle()
        // The latest dialog is the one the sync click opened; its positive button is the remove
        // button.
        val remove = (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE)
        // The button passes only if it is shown, has a nonzero width and ends within its parent's
        // width, so a button pushed past the edge fails.
        assertTrue(remove.isShown && remove.width > 0 && remove.right <= (remove.parent as View).width)
    }
}
