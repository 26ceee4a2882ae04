/*
 * Drives a signed-in user through the More tab into settings, and checks each result both on
 * screen and in the stub server's Store. openSettings launches the app, signs alice in and
 * navigates to settings. openCallOptions builds on it, and each step waits for the expected screen
 * before the next one acts. Every read of Store takes its monitor. Screens whose classes are not
 * imported are matched by their simple class name.
 */
package uk.co.prilano.horizon

import android.view.View
import android.widget.CompoundButton
import android.widget.EditText
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.navigation.fragment.NavHostFragment
import androidx.recyclerview.widget.RecyclerView
import app.call.model.Ringtone.Companion.RingtoneName
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.ConscryptMode
import stubserver.Location
import stubserver.Store
import uk.co.prilano.horizon.ui.screens.dial.presentation.DialFragment
import uk.co.prilano.horizon.ui.screens.login.presentation.LoginFragment
import uk.co.prilano.horizon.ui.screens.ringtone.presentation.RingtoneFragment
import uk.co.prilano.horizon.ui.screens.settings.presentation.SettingsFragment
import uk.co.prilano.horizon.ui.screens.twinningwarning.presentation.BritetroWarningFragment

/** Settings from the More tab: its entries, do-not-disturb, the ringtone, extra ring numbers and call forwarding. */
@RunWith(RobolectricTestRunner::class)
@ConscryptMode(ConscryptMode.Mode.OFF)
class SettingsTest : AppJobTest() {

    /**
     * Fresh launch and sign-in for each caller. It returns only once SettingsFragment is the
     * current screen.
     */
    private fun openSettings(): FragmentActivity {
        val activity = AppStart.launch()
        AppStart.signIn(activity, "alice", "alice-pass") { AppStart.currentScreen(activity) is DialFragment }
        activity.findViewById<View>(R.id.destination_more)!!.performClick()
        // Idles so the More tab's navigation completes before the "Settings" entry is looked up by
        // its text.
        AppStart.idle()
        AppStart.tap(activity, "Settings")
        AppStart.waitFor { AppStart.currentScreen(activity) is SettingsFragment }
        return activity
    }

    /** Call options is an internal class of the app: it is known here by its name. */
    private fun openCallOptions(): FragmentActivity = openSettings().also { activity ->
        AppStart.tap(activity, "Call options")
        // The safe calls yield null while no screen is current, so the wait keeps polling instead
        // of failing.
        AppStart.waitFor { AppStart.currentScreen(activity)?.javaClass?.simpleName == "CallOptionsFragment" }
    }

    /**
     * first throws if no user is named alice. The lock is re-entrant, so callers already inside
     * synchronized(Store) can call this.
     */
    private fun alice() = synchronized(Store) { Store.users.values.first { it.username == "alice" } }

    @Test
    fun moreThenSettingsShowsCallOptionsAndRingtone() {
        val activity = openSettings()
        val screen = AppStart.currentScreen(activity)!!.requireView()
        listOf("Call options", "Ringtone").forEach { text ->
            val found = ArrayList<View>()
            screen.findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT)
            // The label is passed as the message, so a failure names the missing entry.
            assertTrue(text, found.any { it.isShown })
        }
    }

    @Test
    fun doNotDisturbSwitchIsStoredOnTheServer() {
        val activity = openCallOptions()
        val switch = activity.findViewById<CompoundButton>(R.id.switch_dnd)!!
        // The switch's state is read only after it becomes enabled.
        AppStart.waitFor { switch.isEnabled }
        assertFalse(switch.isChecked)
        switch.performClick()
        // Waits for both the server flag and the switch being enabled again, then checks that the
        // switch shows on.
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
        // Each row is cast straight to TextView, so rows must be plain text views, and the list
        // order is checked as well.
        val names = (0 until list.childCount).map { (list.getChildAt(it) as TextView).text.toString() }
        assertEquals(listOf("Default", "Alien", "Classic", "Magic", "Motivational"), names)
        AppStart.tap(activity, "Magic")
        assertEquals(RingtoneName.RINGTONE_MAGIC, AppStart.component.createDeviceStorage().getRingtone())
    }

    @Test
    fun anExtraRingNumberIsAddedWhenItsNumberIsNotBlank() {
        val activity = openCallOptions()
        AppStart.waitFor { activity.findViewById<View>(R.id.button_add_device)!!.isShown }
        AppStart.tap(activity, "Add a number")
        AppStart.waitFor { AppStart.currentScreen(activity)?.javaClass?.simpleName == "RalnoRaFragment" }
        val save = activity.findViewById<View>(R.id.button_save)!!
        val number = activity.findViewById<EditText>(R.id.edit_phone_number)!!
        activity.findViewById<EditText>(R.id.edit_nickname)!!.setText("Mobile")
        number.setText("  ")
        AppStart.idle()
        // A number of only spaces counts as blank, so save stays disabled even though the field is
        // not empty.
        assertFalse(save.isEnabled)
        number.setText("07700900123")
        AppStart.idle()
        save.performClick()
        AppStart.waitFor { AppStart.currentScreen(activity)?.javaClass?.simpleName == "CallOptionsFragment" }
        val stored = synchronized(Store) { alice().locations.single { it.phoneNumber == "07700900123" } }
        // Both fields are compared in one list, so a mismatch shows them together.
        assertEquals(listOf("Mobile", "true"), listOf(stored.description, stored.active.toString()))
        val list = activity.findViewById<RecyclerView>(R.id.list_britetro)!!
        // The row count must match every stored location, not just the one added here.
        AppStart.waitFor { list.childCount == synchronized(Store) { alice().locations.size } }
    }

    @Test
    fun anExtraRingNumberIsEditedThenDeleted() {
        val activity = openCallOptions()
        val number = "+447700900101"
        fun stored() = synchronized(Store) { alice().locations.firstOrNull { it.phoneNumber == number } }
        fun openIt() {
            // Waits until a row of the ring-number list carries this number before tapping it.
            AppStart.waitFor { rows(activity, R.id.list_britetro).any { it.first.contains(number) } }
            tapRow(activity, R.id.list_britetro, number)
            AppStart.waitFor { AppStart.currentScreen(activity)?.javaClass?.simpleName == "RalnoRaFragment" }
        }
        // Editing the seeded mobile number: its name and switch change, its number cannot.
        openIt()
        // On an existing entry the number field is disabled. Only the name and the switch can
        // change.
        assertFalse(activity.findViewById<EditText>(R.id.edit_phone_number)!!.isEnabled)
        activity.findViewById<EditText>(R.id.edit_nickname)!!.setText("Home phone")
        activity.findViewById<CompoundButton>(R.id.switch_active)!!.performClick()
        AppStart.idle()
        activity.findViewById<View>(R.id.button_save)!!.performClick()
        AppStart.waitFor { AppStart.currentScreen(activity)?.javaClass?.simpleName == "CallOptionsFragment" }
        // After one toggle of the switch, the expected stored values are the new name with active
        // true.
        assertEquals(listOf("Home phone", "true"), stored()!!.let { listOf(it.description, it.active.toString()) })
        // Deleting it from the same screen removes it on the server and from the list.
        openIt()
        activity.findViewById<View>(R.id.button_delete_device)!!.performClick()
        AppStart.waitFor { AppStart.currentScreen(activity)?.javaClass?.simpleName == "CallOptionsFragment" }
        // firstOrNull gives null once the server no longer holds the number.
        assertEquals(null, stored())
        AppStart.waitFor { rows(activity, R.id.list_britetro).none { it.first.contains(number) } }
    }

    @Test
    fun alwaysForwardingIsSetAndClearedOnTheServerAndSummarised() {
        val activity = openCallOptions()
        // The call options view is made anew on each return, so the summary is looked up each time.
        fun summary() = activity.findViewById<TextView>(R.id.text_forward_calls_selected)!!.text.toString()
        // Opens forwarding from its row, applies change, saves and waits to be back on call
        // options.
        fun editForwarding(change: () -> Unit) {
            AppStart.waitFor { activity.findViewById<View>(R.id.row_forwarding)!!.isShown }
            activity.findViewById<View>(R.id.row_forwarding)!!.performClick()
            AppStart.waitFor { AppStart.currentScreen(activity)?.javaClass?.simpleName == "CallForwardingFragment" }
            change()
            AppStart.idle()
            activity.findViewById<View>(R.id.button_save)!!.performClick()
            AppStart.waitFor { AppStart.currentScreen(activity)?.javaClass?.simpleName == "CallOptionsFragment" }
        }
        // Returns the server's always rule as a pair of active and number. The `!!` fails if Store
        // has no "always" entry.
        fun always() = synchronized(Store) { alice().forwarding["always"]!!.let { it.active to it.number } }
        AppStart.waitFor { summary() == "Off" }
        editForwarding {
            activity.findViewById<CompoundButton>(R.id.switch_always)!!.performClick()
            activity.findViewById<EditText>(R.id.edit_always)!!.setText("07700900456")
        }
        // After switching on and entering "07700900456", the server holds (true, "07700900456")
        // and the summary reads "Always".
        AppStart.waitFor { always() == (true to "07700900456") && summary() == "Always" }
        editForwarding { activity.findViewById<CompoundButton>(R.id.switch_always)!!.performClick() }
        // Switching off is checked only by active being false, not by the stored number.
        AppStart.waitFor { !always().first && summary() == "Off" }
    }

    @Test
    fun signingInTurnsOffAnEnabledMobileRingNumber() {
        // An enabled mobile entry is added to alice before launch, so sign-in finds it already on
        // the server.
        val mobile = Location("+447400123456", true, "Mobile")
        synchronized(Store) { alice().locations += mobile }
        val activity = AppStart.launch()
        AppStart.signIn(activity, "alice", "alice-pass") { AppStart.currentScreen(activity) is DialFragment }
        // The same object is kept in Store, so its fields show what sign-in changed.
        AppStart.waitFor { synchronized(Store) { !mobile.active } }
        // Turning it off leaves the description untouched.
        assertEquals("Mobile", mobile.description)
    }

    @Test
    fun aForwardingNumberShorterThanTwoCharactersCannotBeSaved() {
        val activity = openCallOptions()
        AppStart.waitFor { activity.findViewById<View>(R.id.row_forwarding)!!.isShown }
        activity.findViewById<View>(R.id.row_forwarding)!!.performClick()
        AppStart.waitFor { AppStart.currentScreen(activity)?.javaClass?.simpleName == "CallForwardingFragment" }
        val save = activity.findViewById<View>(R.id.button_save)!!
        val number = activity.findViewById<EditText>(R.id.edit_always)!!
        activity.findViewById<CompoundButton>(R.id.switch_always)!!.performClick()
        number.setText(" 7 ")
        AppStart.idle()
        // " 7 " is a single character once its spaces are dropped, so save stays disabled.
        assertFalse(save.isEnabled)
        number.setText("07")
        // "07" is two characters, which is the shortest number that enables save.
        AppStart.waitFor { save.isEnabled }
    }

    @Test
    fun signingOutAfterSignInTurnedOffAMobileRingNumberShowsTheTwinningWarningFirst() {
        synchronized(Store) { alice().locations += Location("+447400123457", true, "Work mobile") }
        val activity = AppStart.launch()
        AppStart.signIn(activity, "alice", "alice-pass") { AppStart.currentScreen(activity) is DialFragment }
        // Sign-out below expects the warning, so the test waits until sign-in has set this
        // device-storage flag.
        AppStart.waitFor { AppStart.component.createDeviceStorage().isBritetroLocationsDisabled() }
        activity.findViewById<View>(R.id.destination_more)!!.performClick()
        AppStart.idle()
        AppStart.tap(activity, "Sign out")
        // The warning is a bottom sheet: its views are in the sheet's own window.
        val navHost = activity.supportFragmentManager.findFragmentById(R.id.fragment_nav_host) as NavHostFragment
        // The sheet is found among the nav host's child fragments. It is null until it has been
        // added.
        fun warning() = navHost.childFragmentManager.fragments.filterIsInstance<BritetroWarningFragment>().firstOrNull()
        AppStart.waitFor { warning()?.view?.findViewById<View>(R.id.button_log_out)?.isShown == true }
        warning()!!.requireView().findViewById<View>(R.id.button_log_out)!!.performClick()
        // Confirming on the warning completes sign-out and returns to the login screen.
        AppStart.waitFor { AppStart.currentScreen(activity) is LoginFragment }
    }
}
