package uk.co.prilano.horizon

import android.telecom.CallAudioState
import android.telecom.Connection
import android.view.View
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.navigation.fragment.NavHostFragment
import androidx.recyclerview.widget.RecyclerView
import app.callaudio.AudioDeviceType
import app.dialer.state.DialerAction
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.ConscryptMode
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.annotation.RealObject
import org.robolectric.shadows.ShadowConnection
import org.robolectric.util.ReflectionHelpers
import org.robolectric.util.ReflectionHelpers.ClassParameter
import org.robolectric.util.reflector.Direct
import org.robolectric.util.reflector.ForType
import org.robolectric.util.reflector.Reflector.reflector
import uk.co.prilano.horizon.domain.entities.call.OutgoingCallRequest
import uk.co.prilano.horizon.ui.screens.dial.presentation.DialFragment
import uk.co.prilano.horizon.ui.screens.evnevio.audio.presentation.CallAudioFragment
import uk.co.prilano.horizon.ui.screens.evnevio.main.presentation.OngoingCallFragment

/**
 * The audio route sheet on a connected call: the call card's audio button opens it, it lists the
 * routes Telecom reports for the call, and a pick switches the call's Telecom connection to it.
 */
@RunWith(RobolectricTestRunner::class)
@ConscryptMode(ConscryptMode.Mode.OFF)
@Config(shadows = [CallAudioTest.TelecomAudio::class])
class CallAudioTest : AppJobTest() {

    /**
     * Telecom's part for the app's connections: once a call is active it tells the connection its
     * audio state (the earpiece in use, the speaker beside it), and it switches to the route a
     * connection asks for and tells the connection the new state.
     */
    @Implements(Connection::class)
    class TelecomAudio : ShadowConnection() {
        @RealObject
        private lateinit var connection: Connection

        @Implementation
        protected fun setActive() {
            reflector(ConnectionDirect::class.java, connection).setActive()
            report(connection.callAudioState?.route ?: CallAudioState.ROUTE_EARPIECE)
        }

        @Implementation
        protected fun setAudioRoute(route: Int) = report(route)

        private fun report(route: Int) {
            val state = CallAudioState(false, route, CallAudioState.ROUTE_EARPIECE or CallAudioState.ROUTE_SPEAKER)
            ReflectionHelpers.callInstanceMethod<Any>(connection, "setCallAudioState", ClassParameter.from(CallAudioState::class.java, state))
        }
    }

    @ForType(Connection::class)
    interface ConnectionDirect {
        @Direct
        fun setActive()
    }

    @Test
    fun theAudioSheetSwitchesTheCallToTheSpeaker() {
        val activity = callAnswered("441130009999")
        val screen = shown<OngoingCallFragment>(activity)
        val calls = AppStart.component.callManager.get().state
        AppStart.waitFor { calls.value.availableDevices.size == 2 }

        // The call card's audio button opens the sheet, a row for each route, the one in use first.
        screen.requireView().findViewById<View>(R.id.view_call_one)!!.findViewById<View>(R.id.button_speaker)!!.performClick()
        val sheet = shown<CallAudioFragment>(activity)
        val list = sheet.requireView().findViewById<RecyclerView>(R.id.list_audio_devices)!!
        AppStart.waitFor { list.childCount == 2 }
        val rows = (0 until list.childCount).map { list.getChildAt(it) }
        assertEquals(listOf("Phone", "Speaker"), rows.map { it.findViewById<TextView>(R.id.text_name)!!.text.toString() })

        // Picking the speaker has the call's connection ask Telecom for it; the sheet closes.
        rows[1].findViewById<View>(R.id.card)!!.performClick()
        AppStart.waitFor { calls.value.selectedAudioDevice?.type == AudioDeviceType.SPEAKER && !sheet.isAdded }
        // The call card's audio label follows the route.
        val label = screen.requireView().findViewById<View>(R.id.view_call_one)!!.findViewById<TextView>(R.id.text_speaker)!!
        AppStart.waitFor { label.text.toString() == "Speaker" }
    }

    companion object {
        /** Signs bob in, calls [number] from the dial pad and has the far end answer. */
        fun callAnswered(number: String): FragmentActivity {
            AppStart.allowSelfManagedCalls()
            val activity = AppStart.launch()
            AppStart.signIn(activity, "bob", "bob-pass") { AppStart.currentScreen(activity) is DialFragment }
            (AppStart.currentScreen(activity) as DialFragment).viewModel
                .playEffect { DialerAction.OpenCallScreen(OutgoingCallRequest(number, number, null)) }
            shown<OngoingCallFragment>(activity)
            val calls = AppStart.component.callManager.get().state
            AppStart.waitFor { AppStart.server.calls().isNotEmpty() }
            AppStart.server.answer(AppStart.server.calls().single().id)
            AppStart.waitFor { calls.value.currentCalls.singleOrNull()?.hasBeenConnected == true }
            return activity
        }

        /** The screen of type [T] the app's navigation shows, once its view is made. */
        inline fun <reified T : Fragment> shown(activity: FragmentActivity): T {
            val host = activity.supportFragmentManager.findFragmentById(R.id.fragment_nav_host) as NavHostFragment
            var found: T? = null
            AppStart.waitFor {
                found = host.childFragmentManager.fragments.filterIsInstance<T>().firstOrNull { it.view != null }
                found != null
            }
            return found!!
        }
    }
}
