package uk.co.prilano.horizon

import android.app.Activity
import android.app.Notification
import android.app.NotificationManager
import android.telecom.PhoneAccountHandle
import android.telecom.TelecomManager
import android.view.View
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.ProcessLifecycleOwner
import androidx.startup.InitializationProvider
import androidx.test.platform.app.InstrumentationRegistry
import androidx.work.impl.foreground.SystemForegroundService
import com.google.firebase.messaging.RemoteMessage
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.ConscryptMode
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.shadows.ShadowApplication
import org.robolectric.shadows.ShadowTelecomManager
import uk.co.prilano.horizon.notifications.services.FCMNotificationService
import uk.co.prilano.horizon.ui.screens.callhistory.presentation.CallHistoryFragment
import uk.co.prilano.horizon.ui.screens.dial.presentation.DialFragment

/**
 * A call the replacement server places to the signed-in user: the header rings, answers and declines.
 * Each job is its own class, so that each runs in a fresh process (its own JVM) as on a device.
 */
abstract class IncomingCallJob : AppJobTest() {

    /** The device's Telecom lets the app's self-managed account take incoming calls. */
    @Implements(TelecomManager::class)
    class DeviceTelecom : ShadowTelecomManager() {
        @Implementation
        protected fun isIncomingCallPermitted(handle: PhoneAccountHandle?) = true
    }

    /** Signs bob in and has the server ring him; plays the device's part until the app rings. */
    protected fun ringBob(background: Boolean = false): Pair<FragmentActivity, String> {
        // The device runs the app in its default process (named after the package), where WorkManager runs
        // its work, and creates the manifest's startup provider, which starts the process lifecycle (is the app in front).
        val app = RuntimeEnvironment.getApplication()
        Robolectric.setupContentProvider(InitializationProvider::class.java, "${app.packageName}.androidx-startup")
        val activity = AppStart.launch()
        app.applicationInfo.processName = app.packageName
        ShadowApplication.setProcessName(app.packageName)
        // The server tells of the call on the events socket: ring once the app has it open.
        val sockets = AppStart.component.internetStateProvider.get().sockets
        AppStart.signIn(activity, "bob", "bob-pass") { AppStart.currentScreen(activity) is DialFragment && sockets.value.isConnected }
        if (background) {
            // The user leaves the app: its activity pauses and stops, and the process is no longer in front.
            val instrumentation = InstrumentationRegistry.getInstrumentation()
            instrumentation.callActivityOnPause(activity)
            instrumentation.callActivityOnStop(activity)
            AppStart.waitFor { !ProcessLifecycleOwner.get().lifecycle.currentState.isAtLeast(Lifecycle.State.STARTED) }
        }
        val callId = AppStart.server.ring("bob", "+441130000999", "Carl Caller")
        if (background) {
            // Firebase Messaging's part: the server's push for the call reaches the app's messaging service.
            val push = AppStart.server.pushes("bob").last { it["type"] == "INCOMING_CALL" }
            Robolectric.buildService(FCMNotificationService::class.java).create().get()
                .onMessageReceived(RemoteMessage.Builder("bob").setData(push).build())
        }
        // Telecom creates the app's connection for the call it adds and asks the app to show it.
        val telecom = shadowOf(app.getSystemService(TelecomManager::class.java))
        AppStart.waitFor { telecom.allIncomingCalls.isNotEmpty() }
        telecom.allowIncomingCall(telecom.onlyIncomingCall)!!.onShowIncomingCallUi()
        AppStart.idle()
        return activity to callId
    }

    /** The incoming-call notification, once the device's WorkManager foreground service has shown it. */
    protected fun incomingCallNotification(): Notification {
        val app = RuntimeEnvironment.getApplication()
        val channel = app.getString(R.string.notifications_calls_id)
        val notifications = shadowOf(app.getSystemService(NotificationManager::class.java))
        // The device runs WorkManager's foreground service for each start the app's work asks for.
        val service = Robolectric.buildService(SystemForegroundService::class.java).create()
        AppStart.waitFor {
            generateSequence { shadowOf(app).nextStartedService }
                .filter { it.component?.className == SystemForegroundService::class.java.name }
                .forEach { service.withIntent(it).startCommand(0, 1) }
            notifications.allNotifications.any { it.channelId == channel }
        }
        return notifications.allNotifications.first { it.channelId == channel }
    }
}

@RunWith(RobolectricTestRunner::class)
@ConscryptMode(ConscryptMode.Mode.OFF)
@Config(shadows = [IncomingCallJob.DeviceTelecom::class])
class IncomingCallTest : IncomingCallJob() {

    @Test
    fun ringingShowsTheCallerInTheHeader() {
        val (activity, _) = ringBob()
        val header = activity.findViewById<View>(R.id.header_incoming_call)!!
        AppStart.waitFor { header.isShown }
        assertEquals("Carl Caller", header.findViewById<TextView>(R.id.header_name)!!.text.toString())
    }
}

@RunWith(RobolectricTestRunner::class)
@ConscryptMode(ConscryptMode.Mode.OFF)
@Config(shadows = [IncomingCallJob.DeviceTelecom::class])
class IncomingCallAnswerTest : IncomingCallJob() {

    @Test
    fun answeringFromTheHeaderConnectsTheCall() {
        val (activity, callId) = ringBob()
        val header = activity.findViewById<View>(R.id.header_incoming_call)!!
        AppStart.waitFor { header.isShown }
        header.findViewById<View>(R.id.button_answer_voice)!!.performClick()
        AppStart.waitFor { AppStart.server.calls().single { it.id == callId }.answered }
        val ongoing = activity.findViewById<View>(R.id.header_on_call)!!
        AppStart.waitFor { ongoing.isShown && !header.isShown }
        assertEquals("Carl Caller", ongoing.findViewById<TextView>(R.id.header_name)!!.text.toString())
    }
}

@RunWith(RobolectricTestRunner::class)
@ConscryptMode(ConscryptMode.Mode.OFF)
@Config(shadows = [IncomingCallJob.DeviceTelecom::class])
class IncomingCallDeclineTest : IncomingCallJob() {

    /** Also right after an answered call ended, while the app replaces that call's Janus connection. */
    @Test
    fun decliningFromTheHeaderEndsTheCallersSide() {
        val (activity, first) = ringBob()
        val header = activity.findViewById<View>(R.id.header_incoming_call)!!
        AppStart.waitFor { header.isShown }
        header.findViewById<View>(R.id.button_answer_voice)!!.performClick()
        AppStart.waitFor { AppStart.server.calls().single { it.id == first }.answered }
        AppStart.server.hangUp(first)
        val telecom = shadowOf(activity.getSystemService(TelecomManager::class.java))
        val callId = AppStart.server.ring("bob", "+441130000888", "Yan Young")
        AppStart.waitFor { telecom.allIncomingCalls.size == 2 }
        telecom.allowIncomingCall(telecom.allIncomingCalls.last())!!.onShowIncomingCallUi()
        AppStart.waitFor { header.isShown && header.findViewById<TextView>(R.id.header_name)!!.text.toString() == "Yan Young" }
        header.findViewById<View>(R.id.button_hang_up)!!.performClick()
        AppStart.waitFor { AppStart.server.calls().none { it.id == callId } && !header.isShown }
    }
}

@RunWith(RobolectricTestRunner::class)
@ConscryptMode(ConscryptMode.Mode.OFF)
@Config(shadows = [IncomingCallJob.DeviceTelecom::class])
class MissedCallTest : IncomingCallJob() {

    @Test
    fun callerHangingUpFirstShowsTheMissedCallNotification() {
        val (activity, callId) = ringBob()
        val header = activity.findViewById<View>(R.id.header_incoming_call)!!
        AppStart.waitFor { header.isShown }
        AppStart.server.hangUp(callId)
        val notifications = shadowOf(activity.getSystemService(NotificationManager::class.java))
        val missed = activity.getString(R.string.you_have_missed_calls).format(1)
        AppStart.waitFor { notifications.allNotifications.any { shadowOf(it).contentTitle == missed } }
        AppStart.waitFor { !header.isShown }
        // The call history holds the missed call.
        activity.findViewById<View>(R.id.destination_call_history)!!.performClick()
        AppStart.waitFor { AppStart.currentScreen(activity) is CallHistoryFragment }
        AppStart.waitFor {
            rows(activity, R.id.list_call_history).firstOrNull()?.let { (text, description) ->
                text.startsWith("Carl Caller |") && "Call missed with Carl Caller" in description
            } == true
        }
    }
}

@RunWith(RobolectricTestRunner::class)
@ConscryptMode(ConscryptMode.Mode.OFF)
@Config(shadows = [IncomingCallJob.DeviceTelecom::class])
class IncomingCallNotificationAnswerTest : IncomingCallJob() {

    @Test
    fun answeringFromTheNotificationConnectsTheCall() {
        val (activity, callId) = ringBob(background = true)
        val notification = incomingCallNotification()
        assertEquals("Carl Caller", shadowOf(notification).contentText.toString())
        notification.actions.first { it.title.toString() == activity.getString(R.string.answer) }.actionIntent.send()
        // The device opens the activity the action names.
        val started = generateSequence { shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity }.first { it.component != null }
        Robolectric.buildActivity(Class.forName(started.component!!.className).asSubclass(Activity::class.java), started).setup()
        AppStart.waitFor { AppStart.server.calls().single { it.id == callId }.answered }
    }
}

@RunWith(RobolectricTestRunner::class)
@ConscryptMode(ConscryptMode.Mode.OFF)
@Config(shadows = [IncomingCallJob.DeviceTelecom::class])
class IncomingCallNotificationDeclineTest : IncomingCallJob() {

    @Test
    fun decliningFromTheNotificationEndsTheCallersSide() {
        val (activity, callId) = ringBob(background = true)
        val notification = incomingCallNotification()
        notification.actions.first { it.title.toString() == activity.getString(R.string.decline) }.actionIntent.send()
        AppStart.waitFor { AppStart.server.calls().none { it.id == callId } }
    }
}

@RunWith(RobolectricTestRunner::class)
@ConscryptMode(ConscryptMode.Mode.OFF)
@Config(shadows = [IncomingCallJob.DeviceTelecom::class])
class IncomingCallFullScreenAnswerTest : IncomingCallJob() {

    /** The device opens the next activity the app asked for. */
    private fun openStarted(): Activity {
        val started = generateSequence { shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity }.first { it.component != null }
        return Robolectric.buildActivity(Class.forName(started.component!!.className).asSubclass(Activity::class.java), started).setup().get()
    }

    @Test
    fun answeringOnTheFullScreenIncomingCallConnectsTheCall() {
        val (_, callId) = ringBob(background = true)
        // With the app in the background the device shows the notification's full-screen incoming-call screen.
        incomingCallNotification().fullScreenIntent.send()
        val screen = openStarted()
        AppStart.waitFor { screen.findViewById<TextView>(R.id.text_name)?.text?.toString() == "Carl Caller" }
        screen.findViewById<View>(R.id.button_answer)!!.performClick()
        AppStart.idle()
        openStarted()
        AppStart.waitFor { AppStart.server.calls().single { it.id == callId }.answered }
    }
}
