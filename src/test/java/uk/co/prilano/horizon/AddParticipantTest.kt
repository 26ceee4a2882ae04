package uk.co.prilano.horizon

import android.content.Intent
import android.telephony.TelephonyManager
import android.view.View
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.navigation.fragment.NavHostFragment
import androidx.core.view.children
import androidx.recyclerview.widget.RecyclerView
import addparticipant.active.ui.AddParticipantActiveFragment
import app.dialer.state.DialerAction
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.ConscryptMode
import stubserver.CallLog
import stubserver.Store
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
        val activity = connectedCall()
        val calls = AppStart.component.callManager.get().state

        // The call card's add-participant button opens the flow; its Dialpad tab shows the dial pad.
        val dialPad = dialPad(openFlow(activity))
        dial(dialPad, "441130005555")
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
            // The two calls handed on are hung up and cleared: the one call left is the conference.
            AppStart.waitFor { calls.value.currentCalls.singleOrNull()?.isNWayConference == true }
        } catch (e: IllegalStateException) {
            throw AssertionError("app calls: " + calls.value.currentCalls.map { "${it.callId} ${it.connectionState} nway=${it.isNWayConference}" } +
                "; server calls: " + AppStart.server.calls().map { "${it.from} -> ${it.to} answered=${it.answered}" }, e)
        }
    }

    /** Run in a process of its own by AddParticipantContactTest. */
    fun aContactPickedFromTheContactsTabIsCalled() {
        synchronized(Store) {
            Store.users.values.first { it.username == "bob" }.calls += CallLog(number = "441130007777", direction = "OUTGOING", answered = true, at = "2024-05-02T09:00:00Z")
        }
        val activity = connectedCall()

        // The flow opens on its Contacts tab, which lists Bob's favourites: Alice is picked.
        val flow = openFlow(activity)
        val contacts = pageNamed(flow, "AddParticipantContactsFragment")
        val list = contacts.findViewById<RecyclerView>(R.id.list_favorites)!!
        fun alice() = (0 until list.childCount).map { list.getChildAt(it) }
            .firstOrNull { it.findViewById<TextView>(R.id.text_name)?.text?.toString() == "Alice Archer" }
        AppStart.waitFor { alice() != null }
        // Cancel leaves the search the page may open in. The Recent tab lists Bob's recent calls (Alice and a
        // number no contact has), and the Contacts tab its list again.
        fun rows() = list.children.map { it.findViewById<TextView>(R.id.text_name)?.text?.toString() }.toList()
        contacts.findViewById<View>(R.id.button_cancel)!!.performClick()
        AppStart.waitFor { contacts.findViewById<View>(R.id.tab_bar)!!.isShown && alice() != null }
        val favourites = rows()
        contacts.findViewById<View>(R.id.text_recent_tab)!!.performClick()
        AppStart.waitFor { rows().size == 2 && rows() != favourites }
        contacts.findViewById<View>(R.id.text_my_contacts_tab)!!.performClick()
        AppStart.waitFor { rows() == favourites }
        alice()!!.performClick()

        // The start-call sheet for Alice places the call to her extension.
        shown<AddParticipantStartCallFragment>(activity).requireView().findViewById<View>(R.id.button_start_call)!!.performClick()
        AppStart.waitFor { AppStart.server.calls().any { it.from == "sip:1002@horizon.test" && it.to == "sip:1001@horizon.test" } }
        assertEquals(2, AppStart.component.callManager.get().state.value.currentCalls.size)
    }

    /** Run in a process of its own by AddParticipantEmergencyTest. */
    fun anEmergencyNumberDialledInTheFlowOpensTheSystemDialer() {
        val activity = connectedCall()
        // A device without a SIM card.
        val telephony = RuntimeEnvironment.getApplication().getSystemService(TelephonyManager::class.java)
        shadowOf(telephony).setSimState(TelephonyManager.SIM_STATE_ABSENT)

        val dialPad = dialPad(openFlow(activity))
        dial(dialPad, "000")
        dialPad.findViewById<View>(R.id.button_call)!!.performClick()
        AppStart.idle()
        val dial = shadowOf(activity).nextStartedActivity
        assertEquals(Intent.ACTION_DIAL, dial.action)
        assertEquals("tel:000", dial.data.toString())
        // Only the first call reached the server.
        assertEquals(1, AppStart.server.calls().size)
    }

    /** Bob, signed in, on a call to 441130009999 that the far end answered. */
    private fun connectedCall(): FragmentActivity {
        AppStart.allowSelfManagedCalls()
        val activity = AppStart.launch()
        AppStart.signIn(activity, "bob", "bob-pass") { AppStart.currentScreen(activity) is DialFragment }
        (AppStart.currentScreen(activity) as DialFragment).viewModel
            .playEffect { DialerAction.OpenCallScreen(OutgoingCallRequest("441130009999", "441130009999", null)) }
        AppStart.waitFor { AppStart.server.calls().isNotEmpty() }
        AppStart.server.answer(AppStart.server.calls().single().id)
        val calls = AppStart.component.callManager.get().state
        AppStart.waitFor { calls.value.currentCalls.singleOrNull()?.hasBeenConnected == true }
        return activity
    }

    /** The call card's add-participant button opens the flow. */
    private fun openFlow(activity: FragmentActivity): AddParticipantFragment {
        shown<OngoingCallFragment>(activity).requireView().findViewById<View>(R.id.view_call_one)!!
            .findViewById<View>(R.id.button_add)!!.performClick()
        return shown(activity)
    }

    /** The flow's Dialpad tab tapped: its dial-pad page. */
    private fun dialPad(flow: AddParticipantFragment): View {
        flow.requireView().findViewById<View>(R.id.button_tab_dialpad)!!.performClick()
        AppStart.idle()
        return pageNamed(flow, "AddParticipantDialpadFragment")
    }

    /** A page of the flow that is internal to the app, found by its name. */
    private fun pageNamed(flow: Fragment, name: String): View {
        AppStart.waitFor { flow.childFragmentManager.fragments.any { it.javaClass.simpleName == name && it.view != null } }
        return flow.childFragmentManager.fragments.single { it.javaClass.simpleName == name }.requireView()
    }

    private fun dial(dialPad: View, number: String) {
        number.forEach { digit ->
            val found = ArrayList<View>()
            AppStart.waitFor {
                dialPad.findViewsWithText(found, "Dial pad number $digit", View.FIND_VIEWS_WITH_CONTENT_DESCRIPTION)
                found.isNotEmpty()
            }
            found.single().performClick()
            AppStart.idle()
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

/** A contact picked from the add-participant flow's Contacts tab, on a call of its own. */
@RunWith(RobolectricTestRunner::class)
@ConscryptMode(ConscryptMode.Mode.OFF)
class AddParticipantContactTest : AppJobTest() {
    @Test
    fun aContactPickedFromTheContactsTabIsCalled() = AddParticipantTest().aContactPickedFromTheContactsTabIsCalled()
}

/** An emergency number from the add-participant flow's dial pad, on a call of its own. */
@RunWith(RobolectricTestRunner::class)
@ConscryptMode(ConscryptMode.Mode.OFF)
class AddParticipantEmergencyTest : AppJobTest() {
    @Test
    fun anEmergencyNumberDialledInTheFlowOpensTheSystemDialer() = AddParticipantTest().anEmergencyNumberDialledInTheFlowOpensTheSystemDialer()
}
