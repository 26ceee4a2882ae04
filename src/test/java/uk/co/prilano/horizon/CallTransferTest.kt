package uk.co.prilano.horizon

import android.Manifest
import android.content.Context
import android.telecom.TelecomManager
import android.view.View
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.navigation.fragment.NavHostFragment
import app.dialer.state.DialerAction
import call.transfer.dialpad.CallTransferDialpadFragment
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.ConscryptMode
import org.robolectric.shadows.ShadowTelecomManager
import uk.co.prilano.horizon.domain.entities.call.OutgoingCallRequest
import uk.co.prilano.horizon.ui.screens.dial.presentation.DialFragment
import uk.co.prilano.horizon.ui.screens.evnevio.main.presentation.OngoingCallFragment
import uk.co.prilano.horizon.ui.screens.transfer.shared.presentation.CallTransferFragment
import uk.co.prilano.horizon.ui.screens.transfer.startcall.presentation.CallTransferStartCallFragment

/** The call transfer flow, opened from the call screen of a connected call. */
@RunWith(RobolectricTestRunner::class)
@ConscryptMode(ConscryptMode.Mode.OFF)
class CallTransferTest : AppJobTest() {

    @Test
    fun aConnectedCallIsTransferredToANumberDialledInTheFlow() {
        val activity = connectedCall("441130009999")
        val calls = AppStart.component.callManager.get().state
        shown<OngoingCallFragment>(activity).requireView().findViewById<View>(R.id.view_call_one)!!
            .findViewById<View>(R.id.button_transfer)!!.performClick()

        val flow = shown<CallTransferFragment>(activity)
        flow.requireView().findViewById<View>(R.id.button_tab_dialpad)!!.performClick()
        AppStart.waitFor { flow.childFragmentManager.fragments.any { it is CallTransferDialpadFragment && it.view != null } }
        val dialPad = flow.childFragmentManager.fragments.single { it is CallTransferDialpadFragment }.requireView()
        "1001".forEach { digit ->
            val found = ArrayList<View>()
            AppStart.waitFor {
                dialPad.findViewsWithText(found, "Dial pad number $digit", View.FIND_VIEWS_WITH_CONTENT_DESCRIPTION)
                found.isNotEmpty()
            }
            found.single().performClick()
            AppStart.idle()
        }
        dialPad.findViewById<View>(R.id.button_call)!!.performClick()

        // The start-call sheet for the dialled number: transfer the call to it.
        shown<CallTransferStartCallFragment>(activity).requireView().findViewById<View>(R.id.button_transfer)!!.performClick()
        // The far end is now routed to the dialled number; this app's part of the call is over.
        AppStart.waitFor { AppStart.server.calls().singleOrNull()?.to == "sip:1001@horizon.test" && calls.value.currentCalls.isEmpty() }
        assertEquals("sip:441130009999@horizon.test", AppStart.server.calls().single().from)
    }

    /** Signs in, calls [number] from the dial pad tab's call effect and has the far end answer. */
    private fun connectedCall(number: String): FragmentActivity {
        AppStart.allowSelfManagedCalls()
        val activity = AppStart.launch()
        AppStart.signIn(activity, "bob", "bob-pass") { AppStart.currentScreen(activity) is DialFragment }
        (AppStart.currentScreen(activity) as DialFragment).viewModel
            .playEffect { DialerAction.OpenCallScreen(OutgoingCallRequest(number, number, null)) }
        AppStart.waitFor { AppStart.server.calls().isNotEmpty() }
        AppStart.server.answer(AppStart.server.calls().single().id)
        val calls = AppStart.component.callManager.get().state
        AppStart.waitFor { calls.value.currentCalls.singleOrNull()?.hasBeenConnected == true }
        return activity
    }

    private inline fun <reified T : Fragment> shown(activity: FragmentActivity): T {
        val host = activity.supportFragmentManager.findFragmentById(R.id.fragment_nav_host) as NavHostFragment
        AppStart.waitFor { host.childFragmentManager.fragments.any { it is T && it.view != null } }
        return host.childFragmentManager.fragments.filterIsInstance<T>().single()
    }
}
