package uk.co.prilano.horizon

import android.view.View
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.navigation.fragment.NavHostFragment
import androidx.recyclerview.widget.RecyclerView
import addparticipant.active.ui.AddParticipantActiveFragment
import app.call2.CallConnectionState
import app.dialer.state.DialerAction
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.ConscryptMode
import uk.co.prilano.horizon.domain.entities.call.OutgoingCallRequest
import uk.co.prilano.horizon.ui.screens.addparticipant.confirmation.presentation.AddParticipantConfirmationFragment
import uk.co.prilano.horizon.ui.screens.addparticipant.shared.presentation.AddParticipantFragment
import uk.co.prilano.horizon.ui.screens.addparticipant.startcall.presentation.AddParticipantStartCallFragment
import uk.co.prilano.horizon.ui.screens.dial.presentation.DialFragment
import uk.co.prilano.horizon.ui.screens.evnevio.main.presentation.OngoingCallFragment

/** The add-participant flow, opened from the call screen of a connected call. */
@RunWith(RobolectricTestRunner::class)
@ConscryptMode(ConscryptMode.Mode.OFF)
class AddParticipantTest : AppJobTest() {

    @Test
    fun aNumberDialledInTheFlowIsCalledAndMergedWithTheCallIntoAConference() {
        AppStart.allowSelfManagedCalls()
        val activity = AppStart.launch()
        AppStart.signIn(activity, "bob", "bob-pass") { AppStart.currentScreen(activity) is DialFragment }
        (AppStart.currentScreen(activity) as DialFragment).viewModel
            .playEffect { DialerAction.OpenCallScreen(OutgoingCallRequest("441130009999", "441130009999", null)) }
        AppStart.waitFor { AppStart.server.calls().isNotEmpty() }
        AppStart.server.answer(AppStart.server.calls().single().id)
        val calls = AppStart.component.callManager.get().state
        AppStart.waitFor { calls.value.currentCalls.singleOrNull()?.hasBeenConnected == true }

        // The call card's add-participant button opens the flow on its dial pad.
        shown<OngoingCallFragment>(activity).requireView().findViewById<View>(R.id.view_call_one)!!
            .findViewById<View>(R.id.button_add)!!.performClick()
        val flow = shown<AddParticipantFragment>(activity)
        // (the dial-pad page is internal to the app, so it is found by its name)
        AppStart.waitFor { flow.childFragmentManager.fragments.any { it.javaClass.simpleName == "AddParticipantDialpadFragment" && it.view != null } }
        val dialPad = flow.childFragmentManager.fragments.single { it.javaClass.simpleName == "AddParticipantDialpadFragment" }.requireView()
        "441130005555".forEach { digit ->
            val found = ArrayList<View>()
            AppStart.waitFor {
                dialPad.findViewsWithText(found, "Dial pad number $digit", View.FIND_VIEWS_WITH_CONTENT_DESCRIPTION)
                found.isNotEmpty()
            }
            found.single().performClick()
            AppStart.idle()
        }
        dialPad.findViewById<View>(R.id.button_call)!!.performClick()

        // The start-call sheet for the dialled number places the second call; the far end answers.
        shown<AddParticipantStartCallFragment>(activity).requireView().findViewById<View>(R.id.button_start_call)!!.performClick()
        AppStart.waitFor { AppStart.server.calls().any { it.to == "sip:441130005555@horizon.test" } }
        AppStart.server.answer(AppStart.server.calls().single { it.to == "sip:441130005555@horizon.test" }.id)
        AppStart.waitFor { calls.value.currentCalls.size == 2 && calls.value.currentCalls.all { it.hasBeenConnected } }

        // With two calls the flow opens on the active calls: the other call is added, and confirmed.
        shown<OngoingCallFragment>(activity).requireView().findViewById<View>(R.id.view_call_one)!!
            .findViewById<View>(R.id.button_add)!!.performClick()
        val active = page<AddParticipantActiveFragment>(shown<AddParticipantFragment>(activity))
        val list = active.requireView().findViewById<RecyclerView>(R.id.list_calls)!!
        AppStart.waitFor { list.childCount == 2 }
        (0 until list.childCount).map { list.getChildAt(it).findViewById<View>(R.id.button_add)!! }
            .single { it.visibility == View.VISIBLE }.performClick()
        shown<AddParticipantConfirmationFragment>(activity).requireView().findViewById<View>(R.id.button_add)!!.performClick()

        // The app calls its conference and moves both calls into it: three parties share it.
        val conference = "sip:conf-1002@horizon.test"
        try {
            AppStart.waitFor { AppStart.server.calls().size == 3 && AppStart.server.calls().all { it.to == conference && it.answered } }
        } catch (e: IllegalStateException) {
            throw AssertionError("server calls: " + AppStart.server.calls().map { "${it.from} -> ${it.to} answered=${it.answered}" } +
                "; app calls: " + calls.value.currentCalls.map { "${it.callId} ${it.connectionState} nway=${it.isNWayConference}" }, e)
        }
        assertEquals(
            setOf("sip:1002@horizon.test", "sip:441130009999@horizon.test", "sip:441130005555@horizon.test"),
            AppStart.server.calls().map { it.from }.toSet()
        )
        try {
            // The two calls handed on are hung up (now and then one stays listed as hung up, which
            // the call screen does not show): the one call still up is the conference.
            AppStart.waitFor {
                calls.value.currentCalls.filter { it.connectionState != CallConnectionState.HANG_UP }.singleOrNull()?.isNWayConference == true
            }
        } catch (e: IllegalStateException) {
            throw AssertionError("app calls: " + calls.value.currentCalls.map { "${it.callId} ${it.connectionState} nway=${it.isNWayConference}" } +
                "; server calls: " + AppStart.server.calls().map { "${it.from} -> ${it.to} answered=${it.answered}" }, e)
        }
    }

    private inline fun <reified T : Fragment> shown(activity: FragmentActivity): T {
        val host = activity.supportFragmentManager.findFragmentById(R.id.fragment_nav_host) as NavHostFragment
        AppStart.waitFor { host.childFragmentManager.fragments.any { it is T && it.view != null } }
        return host.childFragmentManager.fragments.filterIsInstance<T>().last { it.view != null }
    }

    private inline fun <reified T : Fragment> page(flow: Fragment): T {
        AppStart.waitFor { flow.childFragmentManager.fragments.any { it is T && it.view != null } }
        return flow.childFragmentManager.fragments.filterIsInstance<T>().single()
    }
}
