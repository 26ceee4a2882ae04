/*
 * Starts from a screen state built from the saved arguments. A missing isSingleCallPresent counts
 * as true, so the flow opens on the contacts page unless that argument is explicitly false, which
 * opens the active calls page. Each CallAction then either replaces the state (a page switch) or
 * plays a CallScreenEffect. Separately, a call manager observer dismisses the flow.
 */
package uk.co.prilano.horizon.ui.screens.transfer.shared.data

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.viewModelScope
import app.analytics.Logger2
import app.call.manager.CallManager
import app.call.ui2.CallAction
import app.call.ui2.CallScreenEffect
import app.call.ui2.State
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import preferences.PreferencesStore
import timber.log.Timber
import app.udf.UdfViewModel
import uk.co.prilano.horizon.R

/**
 * Shared by the pages of the call transfer flow (active calls, contacts, dial pad, start call):
 * it holds the call being transferred and turns the pages' requests into the flow's navigation.
 * Its arguments are the flow's "selectedCallId" and "isSingleCallPresent".
 */
class CallTransferViewModel(
    private val analytics: Logger2,
    preferences: PreferencesStore,
    private val callManager: CallManager,
    savedStateHandle: SavedStateHandle
) : UdfViewModel<State, CallAction, CallScreenEffect>(
    "CallTransfer",
    screenState(
        savedStateHandle.get<String>("selectedCallId"),
        if (savedStateHandle.get<Boolean>("isSingleCallPresent") != false) CONTACTS_SCREEN else ACTIVE_SCREEN
    )
) {

    init {
        // The flow closes once the call being transferred has ended.
        callManager.state
            .onEach { callState ->
                if (callState.currentCalls.none { it.callId == state.value.selectedCallId }) {
                    playEffect { CallScreenEffect.Dismiss }
                }
            }
            .launchIn(viewModelScope)
    }

    override fun handleEvent(event: CallAction) {
        when (event) {
            CallAction.Idle, CallAction.Back -> playEffect { CallScreenEffect.Dismiss }
            // These actions are only logged at debug level. State and effects stay unchanged.
            CallAction.Hangup, CallAction.Resume, CallAction.StartCallClosed -> Timber.tag(viewModelName).d("Nothing to do for $event")
            is CallAction.ScreenSelected -> updateState { screenState(selectedCallId, event.screen) }
            is CallAction.CallScreenRequested -> {
                Timber.tag(viewModelName).i("Open start call for ${event.contact.id}")
                playEffect { CallScreenEffect.OpenStartCallScreen(event.contact, event.call1) }
            }
            is CallAction.StartCall -> {
                analytics.logButtonPress("transfer_start_call", viewModelName)
                Timber.tag(viewModelName).i("Starting the consultation call")
                // The consultation call is handed to the call manager before Dismiss is played, so
                // the flow closes right after the request.
                callManager.startOutgoingCall(request = event.outgoingCallRequest)
                playEffect { CallScreenEffect.Dismiss }
            }
            is CallAction.TransferRequested -> {
                Timber.tag(viewModelName).i("Confirm transfer of ${event.call1.callId} to ${event.call2.callId}")
                playEffect { CallScreenEffect.OpenTransferCallScreen(event.call1, event.call2) }
            }
        }
    }

    companion object {
        /**
         * Page numbers held in State and carried by ScreenSelected. screenState compares against
         * them to pick the tab colours, so exactly one tab is highlighted for pages 0 to 2.
         */
        const val ACTIVE_SCREEN = 0
        const val CONTACTS_SCREEN = 1
        const val DIALPAD_SCREEN = 2

        /**
         * The colour of a page's tab: highlighted when the page is shown.
         */
        fun colorRes(isSelected: Boolean): Int = if (isSelected) R.color.magenta3 else R.color.backgroundAlt

        /**
         * Example: screen 2 gives the active and contacts tabs backgroundAlt and the dial pad tab
         * magenta3. The selected call id is carried over unchanged.
         */
        private fun screenState(selectedCallId: String?, screen: Int) = State(
            selectedCallId,
            screen,
            colorRes(screen == ACTIVE_SCREEN),
            colorRes(screen == CONTACTS_SCREEN),
            colorRes(screen == DIALPAD_SCREEN)
        )
    }
}
