/*
 * Drives the lock-screen incoming call screen: its state is built once from the incoming call's
 * number and network operator details, user taps arrive through onEvent, and results leave as
 * one-off actions through playEffect. Answering marks the call as handled and asks to open the
 * call screen; declining rejects the call through CallManager and dismisses the screen. A
 * coroutine started at construction waits for the call to end and reads the shared answered flag
 * to decide whether to dismiss.
 */
package incomingcall

import androidx.lifecycle.viewModelScope
import app.analytics.Logger2
import app.call.manager.CallManager
import app.call.manager2.waitForIncomingCallToEnd
import app.calls.incoming.IncomingCallAction
import app.calls.incoming.IncomingCallEffect
import app.calls.incoming.IncomingCallState
import timber.log.Timber
import app.udf.UdfViewModel
import dagger.assisted.Assisted
import dagger.assisted.AssistedFactory
import dagger.assisted.AssistedInject
import kotlinx.coroutines.launch
import uk.co.prilano.horizon.domain.entities.events.CallIncoming

class IncomingCallViewModel @AssistedInject constructor(
        private val analytics: Logger2,
        private val callManager: CallManager,
        @Assisted private val incomingCallRequest: CallIncoming
) : UdfViewModel<IncomingCallState, IncomingCallEffect, IncomingCallAction>(
        viewModelName = "LockIncomingCallScreen",
        defaultState = incomingCallRequest.run {
            IncomingCallState(phoneNumber = phoneNumber, networkOperatorCountry = networkOperatorCountry, networkOperatorName = networkOperatorName)
        }
) {

    @AssistedFactory
    interface Factory {
        fun create(incomingCall: CallIncoming): IncomingCallViewModel
    }

    // Shared by onEvent and the end-of-call callback; without it, the screen would also be
    // dismissed when an answered call ends.
    private var answered = false

    init {
        // Close the screen once the call ends, unless the user answered it here.
        viewModelScope.launch {
            callManager.waitForIncomingCallToEnd(
                    callId = incomingCallRequest.callId,
                    andThen = {
                        if (!answered) playEffect { IncomingCallAction.DismissScreen() } else { answered = false}
                    }
            )
        }
    }

    override fun onEvent(event: IncomingCallEffect) {
        when (event) {
            IncomingCallEffect.ReturnToCallList -> {
                Timber.tag(viewModelName)
                Timber.i("User answered phone call")
                // Set before the effect plays, so the end-of-call callback skips its dismissal.
                answered = true
                analytics.logButtonPress("${viewModelName}_answer", viewModelName)
                playEffect { IncomingCallAction.OpenCallScreen(call = incomingCallRequest) }
            }
            IncomingCallEffect.ShowCallList -> {
                Timber.tag(viewModelName)
                Timber.i("User declined phone call")
                analytics.logButtonPress("${viewModelName}_reject", viewModelName)
                callManager.rejectCall(callId = incomingCallRequest.callId)
                playEffect { IncomingCallAction.DismissScreen() }
            }
        }
    }

    companion object
}
