/*
 * Reducer that writes the given flag into isPermissionsGranted, copying all other state fields.
 */
package ongoingcall

import app.call.ui.CallScreenState

internal class SetBooleanFlagReducer(private val flag: Boolean) : (CallScreenState) -> CallScreenState {
    override fun invoke(state: CallScreenState): CallScreenState {
        return state.copy(isPermissionsGranted = flag)
    }
}
