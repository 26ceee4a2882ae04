/*
 * Reacts to each call-state update by reducing the view model's state and then deciding whether to
 * close the screen. Every invocation first applies exactly one reducer, chosen by how many calls
 * are live. It then reads the state back to get the selected call id and plays the close-screen
 * action when no current call matches it. The state returned by getState must be a
 * ConferenceState, or the cast throws.
 */
package addparticipant.viewmodel

import app.calls.conference.ConferenceAction
import app.calls.conference.ConferenceState
import app.call2.CallState
import uk.co.prilano.horizon.ui.screens.addparticipant.shared.data.AddParticipantViewModel

class CallsStateListener constructor(private val model: AddParticipantViewModel) {
    operator fun invoke(callsState: CallState) {
        // Three or more calls take the first branch, which sets maximumCalls and recolours all
        // three sections; two calls take the second, which clears only maximumCalls and leaves the
        // colours as they were.
        if (callsState.currentCalls.size >= 3)
            model.updateState(ShowLoadingReducer)
        else
            model.updateState(ResetStateReducer)
        // Close the screen once no call is left or the selected call is gone
        val callIsUnavailable = callsState.currentCalls.isEmpty() ||
                callsState.currentCalls.firstOrNull { call ->
                    call.callId == (model.getState() as ConferenceState).selectedCallId
                } == null
        if (callIsUnavailable)
            model.playEffect(DismissEffectFactory)
    }

    private object ShowLoadingReducer : (ConferenceState) -> ConferenceState {
        override fun invoke(c: ConferenceState): ConferenceState {
            return c.copy(
                maximumCalls = true,
                activeBackgroundColor = AddParticipantViewModel.colorRes(true),
                contactsBackgroundColor = AddParticipantViewModel.colorRes(false),
                dialpadBackgroundColor = AddParticipantViewModel.colorRes(false)
            )
        }
    }

    private object ResetStateReducer : (ConferenceState) -> ConferenceState {
        override fun invoke(c: ConferenceState): ConferenceState {
            return c.copy(maximumCalls = false)
        }
    }

    private object DismissEffectFactory : () -> Any {
        override fun invoke(): Any = ConferenceAction.CloseScreen
    }
}
