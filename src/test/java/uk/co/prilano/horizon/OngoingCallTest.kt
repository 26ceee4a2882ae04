package uk.co.prilano.horizon

import android.Manifest
import android.view.View
import androidx.navigation.fragment.NavHostFragment
import app.dialer.state.DialerAction
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.ConscryptMode
import uk.co.prilano.horizon.domain.entities.call.OutgoingCallRequest
import uk.co.prilano.horizon.ui.screens.dial.presentation.DialFragment
import uk.co.prilano.horizon.ui.screens.evnevio.main.presentation.OngoingCallFragment

/** The ongoing call screen, opened by the dial pad tab's call effect after signing in. */
@RunWith(RobolectricTestRunner::class)
@ConscryptMode(ConscryptMode.Mode.OFF)
class OngoingCallTest : AppJobTest() {

    @Test
    fun theDialPadsCallOpensTheCallScreenWithTheNumberToCall() {
        // The device's part: the user has allowed the microphone and the phone.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
            Manifest.permission.RECORD_AUDIO, Manifest.permission.MODIFY_AUDIO_SETTINGS,
            Manifest.permission.READ_PHONE_STATE, Manifest.permission.CALL_PHONE
        )
        val activity = AppStart.launch()
        AppStart.signIn(activity, "bob", "bob-pass") { AppStart.currentScreen(activity) is DialFragment }
        // What the dial pad's call button leads to for a typed number.
        val dial = AppStart.currentScreen(activity) as DialFragment
        dial.viewModel.playEffect { DialerAction.OpenCallScreen(OutgoingCallRequest("1001", "1001", null)) }

        val host = activity.supportFragmentManager.findFragmentById(R.id.fragment_nav_host) as NavHostFragment
        var screen: OngoingCallFragment? = null
        AppStart.waitFor {
            screen = host.childFragmentManager.fragments.filterIsInstance<OngoingCallFragment>().firstOrNull { it.view != null }
            screen != null
        }
        val shown = screen!!
        // A full-screen dialog over the tab, for the number typed, with the first call card and its
        // controls; the in-call keypad stays hidden until asked for.
        assertTrue(shown.dialog!!.isShowing)
        assertEquals("1001", shown.sharedViewModel.outgoingCallRequest()!!.destination)
        val view = shown.requireView()
        assertTrue(view.findViewById<View>(R.id.view_call_one)!!.isShown)
        assertTrue(view.findViewById<View>(R.id.button_end)!!.isShown)
        assertTrue(!view.findViewById<View>(R.id.dialpad)!!.isShown)
    }
}
