/*
 * Holds the incoming-call header state as a StateFlow and answers the shown call through
 * CallManager. answerCall reads the current call, logs the button press and answers it. When no
 * call is set, it logs CallNotFoundException instead. Either way, the state is then reset to a
 * fresh IncomingCallHeaderState.
 */
package app.bottomnav

import app.analytics.Logger2
import app.call.manager.CallManager
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import timber.log.Timber
import ui.state.IncomingCallHeaderState
import uk.co.prilano.horizon.domain.entities.CallNotFoundException

class IncomingCallHeaderService(
    val analytics: Logger2,
    val callManager: CallManager
) {

    /**
     * IncomingCallStateCollector writes it; other callers read stateFlow and reset it only through
     * clearState.
     */
    internal val mutableState = MutableStateFlow(IncomingCallHeaderState())
    val stateFlow: StateFlow<IncomingCallHeaderState> = mutableState.asStateFlow()

    fun clearState() {
        mutableState.value = IncomingCallHeaderState()
    }

    fun answerCall() {
        stateFlow.value.callIncoming?.let {
            analytics.logButtonPress(
                "incoming_call_header_answer_voice",
                TAG
            )
            callManager.answerCall(it.callId, it.displayName)
        } ?: run {
            Timber.tag(TAG)
            Timber.e(CallNotFoundException())
        }
        // Runs on both branches, so the header is cleared even when no call was found.
        clearState()
    }

    companion object {
        private const val TAG = "IncomingCallHeaderService"
    }
}
