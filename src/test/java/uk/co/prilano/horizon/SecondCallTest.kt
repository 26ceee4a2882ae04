package uk.co.prilano.horizon

import android.telecom.TelecomManager
import android.view.View
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.startup.InitializationProvider
import app.dialer.state.DialerAction
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.ConscryptMode
import org.robolectric.shadows.ShadowApplication
import org.robolectric.shadows.ShadowTelecomManager
import uk.co.prilano.horizon.domain.entities.call.OutgoingCallRequest
import uk.co.prilano.horizon.ui.screens.callincoming.main.presentation.IncomingCallFragment
import uk.co.prilano.horizon.ui.screens.dial.presentation.DialFragment
import uk.co.prilano.horizon.ui.screens.evnevio.main.presentation.OngoingCallFragment

/** A second call rings while on a call: answered, it joins the call screen and the first is held. */
@RunWith(RobolectricTestRunner::class)
@ConscryptMode(ConscryptMode.Mode.OFF)
@Config(shadows = [IncomingCallJob.DeviceTelecom::class])
class SecondCallTest : AppJobTest() {

    @Test
    fun aSecondCallAnsweredJoinsTheCallScreenAndHoldsTheFirst() {
        val activity = bobOnAnAnsweredCall()
        val calls = AppStart.component.callManager.get().state
        val first = AppStart.server.calls().single().id

        // A second call rings and bob answers it in the header.
        val second = answerInTheHeader(activity, "+441130000999", "Carl Caller")
        AppStart.waitFor { AppStart.server.calls().single { it.id == second }.answered }

        // The call screen shows both calls: the first, held, on the card in focus, the new one on a
        // compact card beneath it; tapping that card brings the new call into focus.
        AppStart.waitFor { AppStart.server.calls().single { it.id == first }.held && calls.value.currentCalls.size == 2 }
        val screen = CallAudioTest.shown<OngoingCallFragment>(activity).requireView()
        val held = screen.findViewById<View>(R.id.view_call_one)!!
        val compact = screen.findViewById<View>(R.id.view_call_two_min)!!
        AppStart.waitFor { compact.isShown && compact.findViewById<TextView>(R.id.text_name)!!.text.toString() == "Carl Caller" }
        AppStart.waitFor { held.isShown && held.findViewById<View>(R.id.chip_on_hold)!!.isShown }
        assertEquals("441130009999", held.findViewById<TextView>(R.id.text_name)!!.text.toString())
        compact.performClick()
        val card = screen.findViewById<View>(R.id.view_call_two)!!
        AppStart.waitFor { card.isShown && card.findViewById<TextView>(R.id.text_name)!!.text.toString() == "Carl Caller" }
    }

    companion object {
        /** The device's part, as for a first incoming call (IncomingCallJob.ringBob); then bob calls out and the far end answers. */
        fun bobOnAnAnsweredCall(): FragmentActivity {
            val app = RuntimeEnvironment.getApplication()
            Robolectric.setupContentProvider(InitializationProvider::class.java, "${app.packageName}.androidx-startup")
            AppStart.allowSelfManagedCalls()
            val activity = AppStart.launch()
            app.applicationInfo.processName = app.packageName
            ShadowApplication.setProcessName(app.packageName)
            val sockets = AppStart.component.internetStateProvider.get().sockets
            AppStart.signIn(activity, "bob", "bob-pass") { AppStart.currentScreen(activity) is DialFragment && sockets.value.isConnected }

            (AppStart.currentScreen(activity) as DialFragment).viewModel
                .playEffect { DialerAction.OpenCallScreen(OutgoingCallRequest("441130009999", "441130009999", null)) }
            CallAudioTest.shown<OngoingCallFragment>(activity)
            val calls = AppStart.component.callManager.get().state
            AppStart.waitFor { AppStart.server.calls().isNotEmpty() }
            AppStart.server.answer(AppStart.server.calls().single().id)
            AppStart.waitFor { calls.value.currentCalls.singleOrNull()?.hasBeenConnected == true }
            return activity
        }

        /**
         * Rings bob from [number]; Telecom, asked to add the call, lets it through and asks the app to
         * show it; once the incoming-call screen is up, bob answers in the header. Returns the call's id.
         */
        fun answerInTheHeader(activity: FragmentActivity, number: String, name: String): String {
            val telecom = shadowOf(RuntimeEnvironment.getApplication().getSystemService(TelecomManager::class.java))
            telecom.setCallRequestMode(ShadowTelecomManager.CallRequestMode.MANUAL)
            val rang = telecom.allIncomingCalls.size
            val ringing = AppStart.server.ring("bob", number, name)
            AppStart.waitFor { telecom.allIncomingCalls.size == rang + 1 }
            telecom.allowIncomingCall(telecom.allIncomingCalls.last())!!.onShowIncomingCallUi()
            AppStart.idle()
            val header = activity.findViewById<View>(R.id.header_incoming_call)!!
            AppStart.waitFor { header.isShown && AppStart.currentScreen(activity) is IncomingCallFragment }
            header.findViewById<View>(R.id.button_answer_voice)!!.performClick()
            return ringing
        }
    }
}
