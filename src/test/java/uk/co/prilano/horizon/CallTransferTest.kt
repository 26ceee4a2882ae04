package uk.co.prilano.horizon

import android.Manifest
import android.content.Context
import android.telecom.TelecomManager
import android.view.View
import android.widget.EditText
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.navigation.fragment.NavHostFragment
import androidx.recyclerview.widget.RecyclerView
import calltransfer.CallTransferActiveFragment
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
import uk.co.prilano.horizon.ui.screens.transfer.confirmation.presentation.CallTransferConfirmationFragment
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

        // "10071" dialled, then its "7" selected and removed: only the selection goes.
        dial(shown<CallTransferFragment>(activity), "10071") { dialPad ->
            dialPad.findViewById<EditText>(R.id.text_dialed_number)!!.setSelection(3, 4)
            dialPad.findViewById<View>(R.id.button_remove)!!.performClick()
            AppStart.idle()
        }

        // The start-call sheet for the dialled number: transfer the call to it.
        shown<CallTransferStartCallFragment>(activity).requireView().findViewById<View>(R.id.button_transfer)!!.performClick()
        // The far end is now routed to the dialled number; this app's part of the call is over.
        AppStart.waitFor { AppStart.server.calls().singleOrNull()?.to == "sip:1001@horizon.test" && calls.value.currentCalls.isEmpty() }
        assertEquals("sip:441130009999@horizon.test", AppStart.server.calls().single().from)
    }

    /** Run in a process of its own by CallTransferActiveTest. */
    fun aCallIsTransferredToTheOtherCallFromTheActiveCallsPage() {
        val activity = connectedCall("441130009999")
        val calls = AppStart.component.callManager.get().state

        // A second call, placed from the flow's start-call sheet for a dialled number, is answered.
        shown<OngoingCallFragment>(activity).requireView().findViewById<View>(R.id.view_call_one)!!
            .findViewById<View>(R.id.button_transfer)!!.performClick()
        dial(shown<CallTransferFragment>(activity), "441130008888")
        shown<CallTransferStartCallFragment>(activity).requireView().findViewById<View>(R.id.button_start_call)!!.performClick()
        AppStart.waitFor { AppStart.server.calls().any { it.to == "sip:441130008888@horizon.test" } }
        AppStart.server.answer(AppStart.server.calls().single { it.to == "sip:441130008888@horizon.test" }.id)
        AppStart.waitFor { calls.value.currentCalls.size == 2 && calls.value.currentCalls.all { it.hasBeenConnected } }

        // With two calls the flow opens on the active calls: the other call is picked and the
        // transfer confirmed.
        shown<OngoingCallFragment>(activity).requireView().findViewById<View>(R.id.view_call_one)!!
            .findViewById<View>(R.id.button_transfer)!!.performClick()
        val flow = shown<CallTransferFragment>(activity)
        AppStart.waitFor { flow.childFragmentManager.fragments.any { it is CallTransferActiveFragment && it.view != null } }
        val list = flow.childFragmentManager.fragments.single { it is CallTransferActiveFragment }.requireView()
            .findViewById<RecyclerView>(R.id.list_calls)!!
        AppStart.waitFor { list.childCount == 2 }
        (0 until list.childCount).map { list.getChildAt(it).findViewById<View>(R.id.button_transfer)!! }
            .single { it.visibility == View.VISIBLE }.performClick()
        shown<CallTransferConfirmationFragment>(activity).requireView().findViewById<View>(R.id.button_transfer)!!.performClick()

        // The two far ends are joined to each other; this app's part of both calls is over.
        try {
            AppStart.waitFor { AppStart.server.calls().size == 1 && calls.value.currentCalls.isEmpty() }
        } catch (e: IllegalStateException) {
            throw AssertionError("server calls: " + AppStart.server.calls().map { "${it.from} -> ${it.to} answered=${it.answered}" } +
                "; app calls: " + calls.value.currentCalls.map { "${it.callId} ${it.connectionState}" }, e)
        }
        val joined = AppStart.server.calls().single()
        assertEquals(setOf("sip:441130009999@horizon.test", "sip:441130008888@horizon.test"), setOf(joined.from, joined.to))
    }

    /** The flow's Dialpad tab: [number] dialled, [edit] done on the pad, and its call button tapped. */
    private fun dial(flow: CallTransferFragment, number: String, edit: (View) -> Unit = {}) {
        flow.requireView().findViewById<View>(R.id.button_tab_dialpad)!!.performClick()
        AppStart.waitFor { flow.childFragmentManager.fragments.any { it is CallTransferDialpadFragment && it.view != null } }
        val dialPad = flow.childFragmentManager.fragments.single { it is CallTransferDialpadFragment }.requireView()
        number.forEach { digit ->
            val found = ArrayList<View>()
            AppStart.waitFor {
                dialPad.findViewsWithText(found, "Dial pad number $digit", View.FIND_VIEWS_WITH_CONTENT_DESCRIPTION)
                found.isNotEmpty()
            }
            found.single().performClick()
            AppStart.idle()
        }
        edit(dialPad)
        dialPad.findViewById<View>(R.id.button_call)!!.performClick()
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
        return host.childFragmentManager.fragments.filterIsInstance<T>().last { it.view != null }
    }
}

/** A call transferred to the other call from the transfer flow's active-calls page, on calls of its own. */
@RunWith(RobolectricTestRunner::class)
@ConscryptMode(ConscryptMode.Mode.OFF)
class CallTransferActiveTest : AppJobTest() {
    @Test
    fun aCallIsTransferredToTheOtherCallFromTheActiveCallsPage() = CallTransferTest().aCallIsTransferredToTheOtherCallFromTheActiveCallsPage()
}
