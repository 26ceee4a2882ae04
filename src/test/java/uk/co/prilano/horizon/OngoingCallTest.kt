package uk.co.prilano.horizon

import android.Manifest
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.hardware.Sensor
import android.hardware.SensorManager
import android.telecom.TelecomManager
import android.view.View
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.navigation.fragment.NavHostFragment
import app.dialer.state.DialerAction
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.ConscryptMode
import org.robolectric.shadows.SensorEventBuilder
import org.robolectric.shadows.ShadowPowerManager
import org.robolectric.shadows.ShadowSensor
import org.robolectric.shadows.ShadowTelecomManager
import uk.co.prilano.horizon.domain.entities.call.OutgoingCallRequest
import uk.co.prilano.horizon.notifications.receivers.NotificationOngoingCallReceiver
import uk.co.prilano.horizon.notifications.services.NotificationOngoingCallService
import uk.co.prilano.horizon.ui.screens.core.host.presentation.HostActivity
import uk.co.prilano.horizon.ui.screens.dial.presentation.DialFragment
import uk.co.prilano.horizon.ui.screens.evnevio.main.presentation.OngoingCallFragment

/** The ongoing call screen, opened by the dial pad tab's call effect after signing in, with its proximity screen-off. */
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
        val sensors = shadowOf(RuntimeEnvironment.getApplication().getSystemService(SensorManager::class.java))
        val proximity = ShadowSensor.newInstance(Sensor.TYPE_PROXIMITY)
        sensors.addSensor(proximity)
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

        // Held to the ear, the proximity sensor turns the screen off; taken away, it comes back on.
        AppStart.idle()
        val near = SensorEventBuilder.newBuilder(proximity, floatArrayOf(0f)).build()
        sensors.sendSensorEventToListeners(near)
        assertTrue(ShadowPowerManager.getLatestWakeLock().isHeld)
        val far = SensorEventBuilder.newBuilder(proximity, floatArrayOf(5f)).build()
        sensors.sendSensorEventToListeners(far)
        assertTrue(!ShadowPowerManager.getLatestWakeLock().isHeld)
    }

    /** Run by [OngoingCallControlsTest], with a server of its own: no call left from another test. */
    fun theCallScreenShowsTheCallAndItsControlsReachTheServer() {
        val screen = callFromTheDialPad("441130009999")
        val card = screen.requireView().findViewById<View>(R.id.view_call_one)!!
        val time = card.findViewById<TextView>(R.id.text_time)!!
        // Calling: the name typed, and the state until the far end answers.
        AppStart.waitFor { AppStart.server.calls().isNotEmpty() && time.text.toString() == "Calling…" }
        assertEquals("441130009999", card.findViewById<TextView>(R.id.text_name)!!.text.toString())
        val call = AppStart.server.calls().single()
        AppStart.server.answer(call.id)
        // Answered: the duration counts from the answer.
        AppStart.waitFor { time.text.toString().matches(Regex("00:00:0\\d")) }
        val calls = AppStart.component.callManager.get().state

        card.findViewById<View>(R.id.button_mic)!!.performClick()
        AppStart.waitFor { calls.value.currentCalls.single().isMuteEnabled }
        card.findViewById<View>(R.id.button_hold)!!.performClick()
        AppStart.waitFor { AppStart.server.calls().single().held && card.findViewById<View>(R.id.chip_on_hold)!!.isShown }
        card.findViewById<View>(R.id.button_hold)!!.performClick()
        AppStart.waitFor { !AppStart.server.calls().single().held && !card.findViewById<View>(R.id.chip_on_hold)!!.isShown }

        // The in-call keypad plays each tone on the call's audio sender, and closes again.
        card.findViewById<View>(R.id.button_dialpad)!!.performClick()
        AppStart.idle()
        val keypad = screen.requireView().findViewById<View>(R.id.dialpad)!!
        assertTrue(keypad.isShown)
        "5#".forEach { key ->
            val found = ArrayList<View>()
            keypad.findViewsWithText(found, "Dial pad number $key", View.FIND_VIEWS_WITH_CONTENT_DESCRIPTION)
            found.single().performClick()
            AppStart.idle()
        }
        var tones: Any? = null
        AppStart.waitFor {
            calls.value.currentCalls.single().connectionInstance.peerConnection.getStats { report ->
                tones = report.statsMap.values.single { it.type == "rtp-transceiver" && it.members["kind"] == "audio" }.members["dtmfTonesSent"]
            }
            tones == "5#"
        }
        screen.requireView().findViewById<View>(R.id.chip_dismiss_dialpad)!!.performClick()
        AppStart.idle()
        assertTrue(!keypad.isShown && card.isShown)

        card.findViewById<View>(R.id.button_end)!!.performClick()
        AppStart.waitFor { AppStart.server.calls().isEmpty() && calls.value.currentCalls.isEmpty() }
        AppStart.waitFor { screen.dialog?.isShowing != true }
    }

    @Test
    fun theMinimisedCallShowsTheOnCallHeaderWhoseButtonsActOnTheCall() {
        val screen = callFromTheDialPad("441130009999")
        val activity = screen.requireActivity()
        val calls = AppStart.component.callManager.get().state
        AppStart.waitFor { AppStart.server.calls().isNotEmpty() }
        AppStart.server.answer(AppStart.server.calls().single().id)
        AppStart.waitFor { calls.value.currentCalls.singleOrNull()?.hasBeenConnected == true }

        // Back minimises the call screen to the app, with the call in the header above it.
        screen.requireView().findViewById<View>(R.id.button_back)!!.performClick()
        val header = activity.findViewById<View>(R.id.header_on_call)!!
        AppStart.waitFor { !screen.isAdded && header.isShown }
        assertEquals("441130009999", header.findViewById<TextView>(R.id.header_name)!!.text.toString())
        header.findViewById<View>(R.id.button_mic)!!.performClick()
        AppStart.waitFor { calls.value.currentCalls.single().isMuteEnabled }

        // Tapping the header returns to the call screen.
        header.performClick()
        AppStart.waitFor { callScreen(activity) !== screen }
        header.findViewById<View>(R.id.button_hang_up)!!.performClick()
        AppStart.waitFor { AppStart.server.calls().isEmpty() && calls.value.currentCalls.isEmpty() && !header.isShown }
    }

    /** Run by [OngoingCallNotificationTest], in a process of its own. */
    fun theOngoingCallNotificationShowsWhileInACallAndItsButtonsActOnIt() {
        callFromTheDialPad("441130009999")
        val app = RuntimeEnvironment.getApplication()
        // The system's part: it starts the notification service the app asks for once the call is placed.
        var started: Intent? = null
        AppStart.waitFor {
            started = generateSequence { shadowOf(app).nextStartedService }
                .firstOrNull { it.component?.className == NotificationOngoingCallService::class.java.name }
            started != null
        }
        Robolectric.buildService(NotificationOngoingCallService::class.java, started).create().startCommand(0, 1)
        val notifications = app.getSystemService(NotificationManager::class.java)!!
        AppStart.waitFor { AppStart.server.calls().isNotEmpty() }
        val calls = AppStart.component.callManager.get().state
        AppStart.server.answer(AppStart.server.calls().single().id)
        AppStart.waitFor { calls.value.currentCalls.singleOrNull()?.hasBeenConnected == true }
        AppStart.idle()
        // While the call runs the notification shows its name.
        val shown = notifications.activeNotifications.single()
        val view = shown.notification.contentView.apply(app, android.widget.FrameLayout(app))
        assertEquals("441130009999", view.findViewById<TextView>(R.id.header_name)!!.text.toString())
        // Tapping it opens the app's call screen.
        val tap = shadowOf(shown.notification.contentIntent).savedIntents.last()
        assertEquals(HostActivity::class.java.name, tap.component!!.className)
        assertTrue(tap.getIntArrayExtra("android-support-nav:controller:deepLinkIds")!!.contains(R.id.destination_outgoing_call))

        // Its buttons send their action to the receiver with the call (request codes: mic +2, hang up +3).
        fun button(offset: Int) = PendingIntent.getBroadcast(app, shown.id + offset,
            Intent(app, NotificationOngoingCallReceiver::class.java), PendingIntent.FLAG_NO_CREATE or PendingIntent.FLAG_IMMUTABLE)!!
        button(2).send()
        AppStart.waitFor { calls.value.currentCalls.single().isMuteEnabled }
        button(3).send()
        AppStart.waitFor { AppStart.server.calls().isEmpty() && notifications.activeNotifications.isEmpty() }
    }

    /** Signs in, has the dial pad's call effect open the call screen for [number], and returns the screen. */
    private fun callFromTheDialPad(number: String): OngoingCallFragment {
        AppStart.allowSelfManagedCalls()
        val activity = AppStart.launch()
        AppStart.signIn(activity, "bob", "bob-pass") { AppStart.currentScreen(activity) is DialFragment }
        (AppStart.currentScreen(activity) as DialFragment).viewModel
            .playEffect { DialerAction.OpenCallScreen(OutgoingCallRequest(number, number, null)) }
        return callScreen(activity)
    }

    private fun callScreen(activity: FragmentActivity): OngoingCallFragment {
        val host = activity.supportFragmentManager.findFragmentById(R.id.fragment_nav_host) as NavHostFragment
        var screen: OngoingCallFragment? = null
        AppStart.waitFor {
            screen = host.childFragmentManager.fragments.filterIsInstance<OngoingCallFragment>().firstOrNull { it.view != null }
            screen != null
        }
        return screen!!
    }
}

/** The in-call controls, in a process and against a server of their own. */
@RunWith(RobolectricTestRunner::class)
@ConscryptMode(ConscryptMode.Mode.OFF)
class OngoingCallControlsTest : AppJobTest() {
    @Test
    fun theCallScreenShowsTheCallAndItsControlsReachTheServer() = OngoingCallTest().theCallScreenShowsTheCallAndItsControlsReachTheServer()
}

/** The ongoing-call notification, in a process and against a server of its own. */
@RunWith(RobolectricTestRunner::class)
@ConscryptMode(ConscryptMode.Mode.OFF)
class OngoingCallNotificationTest : AppJobTest() {
    @Test
    fun theOngoingCallNotificationShowsWhileInACallAndItsButtonsActOnIt() = OngoingCallTest().theOngoingCallNotificationShowsWhileInACallAndItsButtonsActOnIt()
}
