package uk.co.prilano.horizon

import android.content.Context
import android.telecom.TelecomManager
import android.content.Intent
import android.telephony.TelephonyManager
import android.view.View
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.ConscryptMode
import org.robolectric.shadows.ShadowTelecomManager
import uk.co.prilano.horizon.domain.entities.call.OutgoingCallRequest
import uk.co.prilano.horizon.ui.screens.dial.presentation.DialFragment

/** Calls placed from the dial pad reach the far end through Telecom, Janus and WebRTC. */
@RunWith(RobolectricTestRunner::class)
@ConscryptMode(ConscryptMode.Mode.OFF)
class OutgoingCallTest : AppJobTest() {

    @Test
    fun dialledNumberIsCalledAnsweredAndHungUp() {
        val activity = AppStart.launch()
        AppStart.signIn(activity, "bob", "bob-pass") { AppStart.currentScreen(activity) is DialFragment }
        allowSelfManagedCalls()
        // The ongoing-call screen (not built yet) starts the call the dial pad asks for.
        AppStart.component.callManager.get().startOutgoingCall(request = OutgoingCallRequest("441130009999", "441130009999", null))
        AppStart.waitFor { AppStart.server.calls().isNotEmpty() }
        val call = AppStart.server.calls().single()
        assertEquals("sip:1002@horizon.test", call.from)
        assertEquals("sip:441130009999@horizon.test", call.to)
        val calls = AppStart.component.callManager.get().state
        AppStart.server.answer(call.id)
        AppStart.waitFor { calls.value.currentCalls.singleOrNull()?.hasBeenConnected == true }
        assertTrue(AppStart.server.calls().single().answered)
        AppStart.component.callManager.get().endCall(calls.value.currentCalls.single().callId)
        AppStart.waitFor { AppStart.server.calls().isEmpty() && calls.value.currentCalls.isEmpty() }
    }

    @Test
    fun emergencyNumberGoesToTheSystemDialer() {
        val activity = AppStart.launch()
        AppStart.signIn(activity, "bob", "bob-pass") { AppStart.currentScreen(activity) is DialFragment }
        // A device without a SIM card.
        val telephony = RuntimeEnvironment.getApplication().getSystemService(TelephonyManager::class.java)
        shadowOf(telephony).setSimState(TelephonyManager.SIM_STATE_ABSENT)
        "112".forEach { press(activity, it.toString()) }
        AppStart.currentScreen(activity)!!.requireView().findViewById<View>(R.id.button_call)!!.performClick()
        AppStart.idle()
        val dial = shadowOf(activity).nextStartedActivity
        assertEquals(Intent.ACTION_DIAL, dial.action)
        assertEquals("tel:112", dial.data.toString())
        assertEquals("", activity.findViewById<TextView>(R.id.text_dialed_number)!!.text.toString())
        assertTrue(AppStart.server.calls().isEmpty())
    }

    private fun press(activity: FragmentActivity, label: String) {
        val found = ArrayList<View>()
        activity.window.decorView.findViewsWithText(found, "Dial pad number $label", View.FIND_VIEWS_WITH_CONTENT_DESCRIPTION)
        found.single().performClick()
        AppStart.idle()
    }

    /** The system's part: Telecom lets the self-managed account's calls through to its connection service. */
    private fun allowSelfManagedCalls() {
        val telecom = RuntimeEnvironment.getApplication().getSystemService(Context.TELECOM_SERVICE) as TelecomManager
        shadowOf(telecom).setCallRequestMode(ShadowTelecomManager.CallRequestMode.ALLOW_ALL)
        shadowOf(telecom).setIsOutgoingCallPermitted(true)
    }
}
