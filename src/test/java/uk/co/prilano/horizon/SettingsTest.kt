package uk.co.prilano.horizon

import android.view.View
import android.widget.CompoundButton
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import app.call.model.Ringtone.Companion.RingtoneName
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.ConscryptMode
import stubserver.Store
import uk.co.prilano.horizon.ui.screens.dial.presentation.DialFragment
import uk.co.prilano.horizon.ui.screens.ringtone.presentation.RingtoneFragment
import uk.co.prilano.horizon.ui.screens.settings.presentation.SettingsFragment

/** Settings from the More tab: its entries, do-not-disturb, the ringtone, extra ring numbers and call forwarding. */
@RunWith(RobolectricTestRunner::class)
@ConscryptMode(ConscryptMode.Mode.OFF)
class SettingsTest : AppJobTest() {

    private fun openSettings(): FragmentActivity {
        val activity = AppStart.launch()
        AppStart.signIn(activity, "alice", "alice-pass") { AppStart.currentScreen(activity) is DialFragment }
        activity.findViewById<View>(R.id.destination_more)!!.performClick()
        AppStart.idle()
        AppStart.tap(activity, "Settings")
        AppStart.waitFor { AppStart.currentScreen(activity) is SettingsFragment }
        return activity
    }

    /** Call options is an internal class of the app: it is known here by its name. */
    private fun openCallOptions(): FragmentActivity = openSettings().also { activity ->
        AppStart.tap(activity, "Call options")
        AppStart.waitFor { AppStart.currentScreen(activity)?.javaClass?.simpleName == "CallOptionsFragment" }
    }

    private fun alice() = synchronized(Store) { Store.users.values.first { it.username == "alice" } }

    @Test
    fun moreThenSettingsShowsCallOptionsAndRingtone() {
        val activity = openSettings()
        val screen = AppStart.currentScreen(activity)!!.requireView()
        listOf("Call options", "Ringtone").forEach { text ->
            val found = ArrayList<View>()
            screen.findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT)
            assertTrue(text, found.any { it.isShown })
        }
    }

    @Test
    fun doNotDisturbSwitchIsStoredOnTheServer() {
        val activity = openCallOptions()
        val switch = activity.findViewById<CompoundButton>(R.id.switch_dnd)!!
        AppStart.waitFor { switch.isEnabled }
        assertFalse(switch.isChecked)
        switch.performClick()
        AppStart.waitFor { synchronized(Store) { alice().dnd } && switch.isEnabled }
        assertTrue(switch.isChecked)
    }

    @Test
    fun pickingARingtoneStoresTheOneCallsRingWith() {
        val activity = openSettings()
        AppStart.tap(activity, "Ringtone")
        AppStart.waitFor { AppStart.currentScreen(activity) is RingtoneFragment }
        val list = activity.findViewById<RecyclerView>(R.id.list_ringtone)!!
        AppStart.waitFor { list.childCount == 5 }
        val names = (0 until list.childCount).map { (list.getChildAt(it) as TextView).text.toString() }
        assertEquals(listOf("Default", "Alien", "Classic", "Magic", "Motivational"), names)
        AppStart.tap(activity, "Magic")
        assertEquals(RingtoneName.RINGTONE_MAGIC, AppStart.component.createDeviceStorage().getRingtone())
    }
}
