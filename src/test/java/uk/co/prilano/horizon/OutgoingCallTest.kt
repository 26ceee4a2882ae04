/*
 * Tests that calls reach the stub server from the dial pad, a chat's call button and "tel:" links,
 * and that the app switches Janus servers. Each test launches the app and signs in through
 * AppStart, then acts on the screens. AppStart.waitFor polls until the stub server's call list and
 * the app's call manager state agree. AppStart.server and AppStart.component hold the state every
 * test reads: the calls the server sees, and the app's stores and services.
 */
package uk.co.prilano.horizon

import android.Manifest
import android.content.Context
import android.telecom.TelecomManager
import android.content.Intent
import android.net.Uri
import android.telephony.TelephonyManager
import android.view.View
import android.view.ViewGroup
import androidx.core.view.children
import android.widget.TextView
import androidx.navigation.fragment.NavHostFragment
import app.call2.CallConnectionState
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.async
import kotlinx.coroutines.runBlocking
import kotlin.coroutines.intrinsics.suspendCoroutineUninterceptedOrReturn
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import androidx.work.WorkManager
import androidx.work.testing.WorkManagerTestInitHelper
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.ProcessLifecycleOwner
import androidx.startup.InitializationProvider
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.ConscryptMode
import org.robolectric.shadows.ShadowTelecomManager
import uk.co.prilano.horizon.ui.screens.chat.history.presentation.ChatHistoryFragment
import uk.co.prilano.horizon.ui.screens.chatdetail.presentation.ChatDetailFragment
import uk.co.prilano.horizon.ui.screens.dial.presentation.DialFragment
import uk.co.prilano.horizon.ui.screens.evnevio.main.presentation.OngoingCallFragment

/** Calls placed from the dial pad reach the far end through Telecom, Janus and WebRTC. */
@RunWith(RobolectricTestRunner::class)
@ConscryptMode(ConscryptMode.Mode.OFF)
class OutgoingCallTest : AppJobTest() {

    @Test
    fun dialledNumberIsCalledAnsweredAndHungUp() {
        val activity = AppStart.launch()
        // The last argument is the condition sign-in waits for, here the dial pad being the
        // current screen.
        AppStart.signIn(activity, "bob", "bob-pass") { AppStart.currentScreen(activity) is DialFragment }
        AppStart.allowSelfManagedCalls()
        "441130009999".forEach { AppStart.press(activity, it.toString()) }
        // Pressing call with digits entered makes the server receive one call.
        activity.findViewById<View>(R.id.button_call)!!.performClick()
        // The call screen opens over the dial pad and places the call through Janus.
        val host = activity.supportFragmentManager.findFragmentById(R.id.fragment_nav_host) as NavHostFragment
        // Kept outside the lambda so the fragment found on the last poll can be used below. Only a
        // fragment whose view exists counts, since its card is read from that view.
        var screen: OngoingCallFragment? = null
        AppStart.waitFor {
            screen = host.childFragmentManager.fragments.filterIsInstance<OngoingCallFragment>().firstOrNull { it.view != null }
            screen != null && AppStart.server.calls().isNotEmpty()
        }
        // single() also fails the test if more than one call was placed.
        val call = AppStart.server.calls().single()
        assertEquals("sip:1002@horizon.test", call.from)
        assertEquals("sip:441130009999@horizon.test", call.to)
        val card = screen!!.requireView().findViewById<View>(R.id.view_call_one)!!
        val time = card.findViewById<TextView>(R.id.text_time)!!
        // A state flow; each poll below reads its current value rather than a copy taken here.
        val calls = AppStart.component.callManager.get().state
        // The far end rings: the card says so.
        AppStart.waitFor {
            // Both the call manager's state and the card's text must show ringing before the
            // server answers, so the answer is not sent ahead of the ringing state.
            calls.value.currentCalls.singleOrNull()?.connectionState == CallConnectionState.RINGING_OUTGOING_WITHOUT_EARLY_MEDIA &&
                time.text.toString() == activity.getString(R.string.calling)
        }
        AppStart.server.answer(call.id)
        // Answered: the card counts the call's duration.
        AppStart.waitFor { Regex("\\d\\d:\\d\\d:\\d\\d").matches(time.text) }
        assertTrue(AppStart.server.calls().single().answered)
        card.findViewById<View>(R.id.button_end)!!.performClick()
        // Ending locally must clear the call on the server and in the app.
        AppStart.waitFor { AppStart.server.calls().isEmpty() && calls.value.currentCalls.isEmpty() }
    }

    @Test
    fun aChatsCallButtonCallsTheContact() {
        // Here self-managed calls are allowed before launch; the first test allows them after
        // sign-in.
        AppStart.allowSelfManagedCalls()
        val activity = AppStart.launch()
        AppStart.signIn(activity, "alice", "alice-pass") { AppStart.currentScreen(activity) is DialFragment }
        activity.findViewById<View>(R.id.destination_chat_history)!!.performClick()
        AppStart.waitFor { AppStart.currentScreen(activity) is ChatHistoryFragment }
        AppStart.waitFor {
            activity.findViewById<ViewGroup>(R.id.list_chat)!!.children.any { it.findViewById<TextView>(R.id.text_name)?.text == "Bob Baker" }
        }
        activity.findViewById<ViewGroup>(R.id.list_chat)!!.children
            .first { it.findViewById<TextView>(R.id.text_name)?.text == "Bob Baker" }.performClick()
        AppStart.waitFor { AppStart.currentScreen(activity) is ChatDetailFragment }
        AppStart.currentScreen(activity)!!.requireView().findViewById<View>(R.id.button_call)!!.performClick()
        // The same call screen opens and calls Bob's extension.
        val host = activity.supportFragmentManager.findFragmentById(R.id.fragment_nav_host) as NavHostFragment
        AppStart.waitFor {
            host.childFragmentManager.fragments.any { it is OngoingCallFragment && it.view != null } && AppStart.server.calls().isNotEmpty()
        }
        val call = AppStart.server.calls().single()
        // Bob's line is 1002, the same address the first test sees as its caller when Bob signs
        // in.
        assertEquals("sip:1002@horizon.test", call.to)
        // The far end hangs up: the call ends in the app too.
        AppStart.server.hangUp(call.id)
        // A hang-up from the server's side must also empty the app's call list.
        AppStart.waitFor { AppStart.server.calls().isEmpty() && AppStart.component.callManager.get().state.value.currentCalls.isEmpty() }
    }

    @Test
    fun emptyNumberRedialsTheLastOneAndAnEmergencyNumberOpensTheSystemDialer() {
        val activity = AppStart.launch()
        AppStart.signIn(activity, "bob", "bob-pass") { AppStart.currentScreen(activity) is DialFragment }
        // A number called before, and a device without a SIM card.
        AppStart.component.createDeviceStorage().setLastDialedNumber("1001")
        val telephony = RuntimeEnvironment.getApplication().getSystemService(TelephonyManager::class.java)
        shadowOf(telephony).setSimState(TelephonyManager.SIM_STATE_ABSENT)
        val dialPad = AppStart.currentScreen(activity)!!.requireView()
        val number = dialPad.findViewById<TextView>(R.id.text_dialed_number)!!
        dialPad.findViewById<View>(R.id.button_call)!!.performClick()
        AppStart.idle()
        // The first press only filled the field with "1001"; the empty server call list checked at
        // the end shows no call was placed.
        assertEquals("1001", number.text.toString())
        // A long press on remove clears the whole field before the emergency digits are typed.
        dialPad.findViewById<View>(R.id.button_remove)!!.performLongClick()
        AppStart.idle()
        "000".forEach { AppStart.press(activity, it.toString()) }
        AppStart.idle()
        // The call button ignores a second press within 300 ms.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(300))
        dialPad.findViewById<View>(R.id.button_call)!!.performClick()
        AppStart.idle()
        // An emergency number is handed to the system dialer as an ACTION_DIAL intent, not placed
        // through the server.
        val dial = shadowOf(activity).nextStartedActivity
        assertEquals(Intent.ACTION_DIAL, dial.action)
        assertEquals("tel:000", dial.data.toString())
        // After the hand-off the field is cleared.
        assertEquals("", number.text.toString())
        assertTrue(AppStart.server.calls().isEmpty())
    }

    @Test
    fun janusCheckKeepsAWorkingServerAndSwitchesAwayFromOneThatIsDown() {
        val activity = AppStart.launch()
        AppStart.signIn(activity, "bob", "bob-pass") { AppStart.currentScreen(activity) is DialFragment }
        val working = AppStart.server.host + "/ws/janus"
        // Port 0 binds a free ephemeral port; use closes the socket, so nothing is listening on
        // that port afterwards.
        val down = "localhost:" + java.net.ServerSocket(0).use { it.localPort } + "/ws/janus"
        val urls = AppStart.component.janusUrlsStore.get()
        val checker = AppStart.component.callService.get()
        // The store and the check work off the main thread, which keeps running meanwhile.
        fun <T> off(block: suspend () -> T): T {
            // IO dispatcher, so the main looper stays free for waitFor to keep running while the
            // block works.
            val result = GlobalScope.async(Dispatchers.IO) { block() }
            AppStart.waitFor { result.isCompleted }
            // Reached only once the result has completed, so await returns at once and runBlocking
            // does not hold the main thread.
            return runBlocking { result.await() }
        }
        off { urls.setPrimaryServerUrl(working); urls.setSecondaryServerUrl(down) }
        // The periodic check runs as its timer or its worker runs it (the check is internal to the app).
        val check = checker.javaClass.declaredMethods.first { it.name.startsWith("doCheckIfSuitable") }
        // A suspend function called by reflection takes the continuation as its last argument;
        // suspendCoroutineUninterceptedOrReturn supplies it and returns either the result or a
        // suspension marker. startsWith is needed because an internal member's name gets a suffix
        // in the compiled class.
        off { suspendCoroutineUninterceptedOrReturn<Any?> { check.invoke(checker, it) } }
        // With the primary working and the secondary down, the check keeps the primary.
        assertEquals(working, off { urls.preferredUrl().first() })
        off { urls.setPrimaryServerUrl(down); urls.setSecondaryServerUrl(working) }
        off { suspendCoroutineUninterceptedOrReturn<Any?> { check.invoke(checker, it) } }
        // With the primary down, the check prefers the working secondary.
        assertEquals(working, off { urls.preferredUrl().first() })
    }

    @Test
    fun aTelLinkThatStartsTheAppCallsItsNumberOnceSignedIn() {
        AppStart.allowSelfManagedCalls()
        // Another app opens "tel:" before this one has ever run: the licence is not yet accepted.
        val link = Intent(Intent.ACTION_VIEW, Uri.parse("tel:+44 (113) 000-9999"))
        // launchController starts the activity with the link as its intent, before anyone has
        // signed in.
        val activity = AppStart.launchController(link).get()
        // Once signed in and connected, the link is called.
        AppStart.signIn(activity, "bob", "bob-pass") { AppStart.server.calls().isNotEmpty() }
        // Spaces, brackets and the hyphen are dropped, so "+44 (113) 000-9999" becomes
        // +441130009999.
        assertEquals("sip:+441130009999@horizon.test", AppStart.server.calls().single().to)
        val host = activity.supportFragmentManager.findFragmentById(R.id.fragment_nav_host) as NavHostFragment
        AppStart.waitFor { host.childFragmentManager.fragments.any { it is OngoingCallFragment && it.view != null } }
        AppStart.server.hangUp(AppStart.server.calls().single().id)
        AppStart.waitFor { AppStart.server.calls().isEmpty() && AppStart.component.callManager.get().state.value.currentCalls.isEmpty() }
    }

    @Test
    fun anEncodedTelLinkCallsTheNumberItStandsFor() {
        AppStart.allowSelfManagedCalls()
        // Built as dialer apps build it: "+" and the spaces are percent-encoded in the link.
        val link = Intent(Intent.ACTION_VIEW, Uri.fromParts("tel", "+44 113 000 9999", null))
        val activity = AppStart.launchController(link).get()
        AppStart.signIn(activity, "bob", "bob-pass") { AppStart.server.calls().isNotEmpty() }
        // The percent-encoded "+" and spaces are decoded, giving the same address as the plain
        // link.
        assertEquals("sip:+441130009999@horizon.test", AppStart.server.calls().single().to)
        AppStart.server.hangUp(AppStart.server.calls().single().id)
        AppStart.waitFor { AppStart.server.calls().isEmpty() && AppStart.component.callManager.get().state.value.currentCalls.isEmpty() }
    }

    @Test
    fun aTelLinkOpenedWhileTheAppRunsCallsItsNumberWhenTheAppComesBack() {
        AppStart.allowSelfManagedCalls()
        val app = RuntimeEnvironment.getApplication()
        // ProcessLifecycleOwner is set up by androidx.startup; registering its provider here lets
        // the process lifecycle reach the background below.
        Robolectric.setupContentProvider(InitializationProvider::class.java, "${app.packageName}.androidx-startup")
        val host = AppStart.launchController()
        val activity = host.get()
        AppStart.signIn(activity, "bob", "bob-pass") { AppStart.currentScreen(activity) is DialFragment }
        // The user leaves the app and taps a number in another one: the running host gets the link.
        host.pause().stop()
        // Waits until the process lifecycle is below STARTED, so the link below arrives while the
        // app counts as in the background.
        AppStart.waitFor { !ProcessLifecycleOwner.get().lifecycle.currentState.isAtLeast(Lifecycle.State.STARTED) }
        // The same activity gets the link through onNewIntent, then comes back to the foreground
        // in lifecycle order.
        host.newIntent(Intent(Intent.ACTION_VIEW, Uri.parse("tel:1001"))).restart().start().resume()
        AppStart.waitFor { AppStart.server.calls().isNotEmpty() }
        assertEquals("sip:1001@horizon.test", AppStart.server.calls().single().to)
        AppStart.server.hangUp(AppStart.server.calls().single().id)
        AppStart.waitFor { AppStart.server.calls().isEmpty() && AppStart.component.callManager.get().state.value.currentCalls.isEmpty() }
    }

    @Test
    fun theScheduledJanusCheckWorkerSwitchesAwayFromAServerThatIsDown() {
        // The device's WorkManager, built from the configuration the application provides; the test
        // driver stands in for the clock and the network that the periodic check waits for.
        val app = RuntimeEnvironment.getApplication() as HorizonApp
        // Set up before launch, so the work scheduled at sign-in goes to this test WorkManager,
        // whose driver is used below.
        WorkManagerTestInitHelper.initializeTestWorkManager(app, app.workManagerConfiguration)
        val activity = AppStart.launch()
        AppStart.signIn(activity, "bob", "bob-pass") { AppStart.currentScreen(activity) is DialFragment }
        val working = AppStart.server.host + "/ws/janus"
        // A closed ephemeral port, as in the direct check test.
        val down = "localhost:" + java.net.ServerSocket(0).use { it.localPort } + "/ws/janus"
        val urls = AppStart.component.janusUrlsStore.get()
        // The primary is the server that is down, so only a switch to the secondary makes the
        // preferred URL the working one.
        val stored = GlobalScope.async(Dispatchers.IO) { urls.setPrimaryServerUrl(down); urls.setSecondaryServerUrl(working) }
        AppStart.waitFor { stored.isCompleted }
        // Signing in scheduled the periodic check: its period and its network constraint are met.
        val work = WorkManager.getInstance(app).getWorkInfosForUniqueWork("janusStateCheckWorker").get().single()
        // The driver marks the periodic work's delay and constraints as met, so WorkManager runs
        // the worker without waiting.
        WorkManagerTestInitHelper.getTestDriver(app)!!.apply { setInitialDelayMet(work.id); setAllConstraintsMet(work.id) }
        fun preferred(): String? {
            val url = GlobalScope.async(Dispatchers.IO) { urls.preferredUrl().first() }
            AppStart.waitFor { url.isCompleted }
            return runBlocking { url.await() }
        }
        // Polls the store until the worker has made the working secondary the preferred server.
        AppStart.waitFor { preferred() == working }
    }

}
