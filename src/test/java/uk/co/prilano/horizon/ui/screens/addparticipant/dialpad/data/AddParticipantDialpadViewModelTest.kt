/*
 * Drives AddParticipantDialpadViewModel with hand-made collaborators: a CallManager proxy
 * answering only getState with a test-owned flow, a logger that does nothing, and a matcher that
 * matches no contact. Each test sets the engine state, sends dial-pad events, then idles the main
 * looper until the expected effect or dial number appears. It gives up after 500 rounds of 20 ms.
 * The calls put in the state are real engine Call objects over a WebRTC peer connection.
 */
package uk.co.prilano.horizon.ui.screens.addparticipant.dialpad.data

import android.os.Looper
import org.robolectric.RuntimeEnvironment
import app.analytics.Logger2
import app.call.events.CallClientListener
import app.call.manager.CallManager
import app.call.model.CallState
import app.call2.Call
import app.call2.CallConnectionState
import app.connectivity.EmergencyNumbers
import app.contact.matching.ContactMatchingProvider
import app.dialpad.CallEffect
import app.dialpad.DialPadEvent
import call.listener.CallListener
import java.lang.reflect.Proxy
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.async
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.webrtc.PeerConnection
import org.webrtc.PeerConnectionFactory
import uk.co.prilano.horizon.R
import uk.co.prilano.horizon.domain.entities.core.Contact
import webrtc.call.ConnectionInstance
import app.call2.CallState as EngineState

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class AddParticipantDialpadViewModelTest {

    /**
     * Collection runs on IO because runBlocking's thread is busy idling the looper and sleeping;
     * the supervisor job keeps one failed child from cancelling the scope.
     */
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.IO)
    /**
     * Setting this value is how a test changes the current calls the view model sees.
     */
    private val engineState = MutableStateFlow(EngineState())

    /** The call engine as the view model sees it: only its state is read on this path. */
    private val callManager = Proxy.newProxyInstance(
        CallManager::class.java.classLoader, arrayOf(CallManager::class.java)
    ) { _, method, _ ->
        if (method.name == "getState") engineState else throw UnsupportedOperationException(method.name)
    } as CallManager

    /**
     * Each logger method does nothing and returns null.
     */
    private val analytics = Proxy.newProxyInstance(
        Logger2::class.java.classLoader, arrayOf(Logger2::class.java)
    ) { _, _, _ -> null } as Logger2

    /**
     * With no match the view model has to build the contact from the dialled number.
     */
    private val noMatch = object : ContactMatchingProvider {
        override suspend fun returnMatchedContactFromNumber(phoneNumber: String): Contact? = null
    }

    /**
     * EmergencyNumbers is the app's own, built on the Robolectric application.
     */
    private val viewModel = AddParticipantDialpadViewModel(
        analytics, EmergencyNumbers(RuntimeEnvironment.getApplication()), callManager, noMatch
    )

    /**
     * Builds a call in the given state named Alice, on hold and started from add-participant, so
     * the first test can check these values are carried into the effect.
     */
    private fun call(id: String, state: CallConnectionState): Call {
        val listener = CallClientListener(id) {}
        // WebRTC is initialised before the factory is built; this repeats for each call made.
        PeerConnectionFactory.initialize(
            PeerConnectionFactory.InitializationOptions.builder(RuntimeEnvironment.getApplication())
                .createInitializationOptions()
        )
        // The !! fails if no peer connection is created; the same listener is also handed to the
        // ConnectionInstance.
        val peer = PeerConnectionFactory.builder().createPeerConnectionFactory()
            .createPeerConnection(PeerConnection.RTCConfiguration(emptyList()), listener)!!
        return Call(
            callId = id,
            connectionState = state,
            connectionInstance = ConnectionInstance(peer, listener),
            display = "Alice",
            listener = object : CallListener {
                // Events from the call are ignored.
                override fun onEvent(event: app.call.session.CallEvent) {}
            },
            isOnHold = true,
            isNWayConference = false,
            isStartedFromAddParticipant = true,
            confId = null,
        )
    }

    /** Runs [send] and the main looper until the view model hands its screen an effect. */
    private fun effectOf(send: () -> Unit): CallEffect = runBlocking {
        // Collection starts before send so an effect emitted during it can still be caught.
        val effect = scope.async { viewModel.effectFlow.first() }
        send()
        // 500 rounds of idling the main looper and sleeping 20 ms, about ten seconds, let the view
        // model's main-thread work finish.
        repeat(500) {
            if (effect.isCompleted) return@runBlocking effect.await()
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
        // error throws IllegalStateException and fails the test.
        error("no effect")
    }

    @Test
    fun callButtonOpensTheStartCallScreenWithTheSelectedCall() {
        engineState.value = EngineState(currentCalls = listOf(call("call-1", CallConnectionState.CONNECTED)))

        // The cast fails the test if any other effect arrives first.
        val effect = effectOf {
            viewModel.onEvent(DialPadEvent.SelectedCallIdUpdated("call-1"))
            viewModel.onEvent(DialPadEvent.DialNumberTextChanged("020 7946 0018"))
            viewModel.onEvent(DialPadEvent.CallButtonClicked)
        } as CallEffect.OpenStartCallScreen

        // No contact matches, so one is built from the number with its spaces removed.
        assertEquals("02079460018", effect.contact.name)
        // The ongoing call is mapped from the engine call: CONNECTED becomes ANSWERED, the hold
        // and add-participant flags carry over, and no transfer is offered.
        val ongoing = effect.ongoingCall
        assertEquals("call-1", ongoing.id)
        assertEquals("Alice", ongoing.displayName)
        assertEquals(CallState.ANSWERED, ongoing.state)
        assertTrue(ongoing.isOnHold)
        assertTrue(ongoing.isStartedFromAddParticipant)
        assertFalse(ongoing.isNWayConference)
        assertFalse(ongoing.isTransferAvailable)
    }

    @Test
    fun callButtonWithoutACurrentSelectedCallShowsTheGenericError() {
        // Only call-1 exists, and it is ringing, while call-2 is selected, so no current call
        // matches the selection.
        engineState.value = EngineState(currentCalls = listOf(call("call-1", CallConnectionState.RINGING_INCOMING)))

        val effect = effectOf {
            viewModel.onEvent(DialPadEvent.SelectedCallIdUpdated("call-2"))
            viewModel.onEvent(DialPadEvent.DialNumberTextChanged("02079460018"))
            viewModel.onEvent(DialPadEvent.CallButtonClicked)
        }

        // With no matching selected call the effect is the generic error message.
        assertEquals(CallEffect.ShowMessage(R.string.error_generic), effect)
    }

    @Test
    fun digitsGoInAtTheCaretAndRemoveTakesTheOneBeforeIt() {
        // Sends one event and polls until the dial number equals expected; the closing assert then
        // reports the actual number on timeout.
        fun send(event: DialPadEvent, expected: String) {
            viewModel.onEvent(event)
            repeat(500) {
                if (viewModel.state.value.dialNumber == expected) return
                shadowOf(Looper.getMainLooper()).idle()
                Thread.sleep(20)
            }
            assertEquals(expected, viewModel.state.value.dialNumber)
        }

        send(DialPadEvent.DialPadNumberButtonClicked("1", 0, 0), "1")
        send(DialPadEvent.DialPadNumberButtonClicked("2", 1, 1), "12")
        // With both positions at 1, the 3 goes between 1 and 2: 12 becomes 132.
        send(DialPadEvent.DialPadNumberButtonClicked("3", 1, 1), "132")
        // With both positions at 2, the character before them, the 3, is removed: 132 becomes 12.
        send(DialPadEvent.ButtonRemoveClicked(2, 2), "12")
    }
}
