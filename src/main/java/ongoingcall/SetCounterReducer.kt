/*
 * Reducer that sets callInFocusIndex to the given index, copying the rest of the state.
 */
package ongoingcall

import app.call.ui.CallScreenState

internal class SetCounterReducer(private val index: Int): (CallScreenState) -> CallScreenState {
    override fun invoke(state: CallScreenState): CallScreenState = state.copy(callInFocusIndex = index)
}
