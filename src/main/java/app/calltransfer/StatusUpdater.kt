/*
 * Works as a reducer: it returns a copy of the dialer state with selectedCallId taken from the
 * update action, and keeps every other field.
 */
package app.calltransfer

import dialer.screen.DialerState
import dialer.screen.DialPadAction as ScreenAction

internal class StatusUpdater(
    private val statusUpdate: ScreenAction.SelectedCallIdUpdated
) : (DialerState) -> DialerState {
    override fun invoke(state: DialerState) = state.copy(selectedCallId = statusUpdate.selectedCallId)
}
