/*
 * Checks that data-binding layouts inflate into their generated binding classes. A screen layout's
 * fields must hold the views with matching ids, and binding its root again must give back the same
 * binding. A list row's text and listener variables, once bound, must make a click on the row pass
 * the text to the listener.
 */
package com.meldatec.mobile.cfc_companion_app.binding

import android.os.Looper
import android.view.LayoutInflater
import androidx.databinding.DataBindingUtil
import androidx.test.core.app.ApplicationProvider
import com.meldatec.mobile.cfc_companion_app.R
import com.meldatec.mobile.cfc_companion_app.native_fragments.support.SupportListener
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class DataBindingTest {
    @Test
    fun boundLayoutsInflateIntoTheirBindingsAndRowClickReportsTheTopic() {
        val inflater = LayoutInflater.from(ApplicationProvider.getApplicationContext())

        // screen layout: each field holds the view of its own id
        val event: EventBinding = DataBindingUtil.inflate(inflater, R.layout.fragment_event, null, false)
        // The declared type is EventBinding, but the inflated object has to be an
        // EventEditBindingImpl.
        assertTrue(event is EventEditBindingImpl)
        assertEquals(R.id.titleText, event.titleText.id)
        assertEquals(R.id.value_input_field, event.valueInputField.id)
        assertEquals(R.id.activity_toggle, event.activityToggle.id)
        // assertSame requires that binding an already bound root returns the existing binding, not
        // a new one.
        assertSame(event, DataBindingUtil.bind<EventBinding>(event.root))

        // list row: variables set as Kotlin properties, the row click hands the topic to the listener
        val row = ListSupportItemBinding.inflate(inflater, null, false)
        assertTrue(row is SupportItemBindingImpl)
        var clicked: String? = null
        row.text = "Sleep"
        row.listener = SupportListener { clicked = it }
        // Variable changes are applied only when pending bindings run. Running them and then
        // idling the main looper puts the text and listener in place before the click.
        row.executePendingBindings()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(R.id.activity_name, row.activityName.id)
        row.root.performClick()
        assertEquals("Sleep", clicked)
    }
}
