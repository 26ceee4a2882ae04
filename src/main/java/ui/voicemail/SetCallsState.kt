/*
 * Reducer that returns a copy of the given list state whose first property becomes the loading
 * items followed by the message items.
 */
package ui.voicemail

import app.state2.ListState
import app.voicemail.ui2.VoicemailListItem

internal class SetCallsState(
    private val items: List<VoicemailListItem.LoadingItem>,
    private val extras: List<VoicemailListItem.MessageItem>
) : (ListState) -> ListState {
    override fun invoke(state: ListState): ListState = state.copy(items + extras)
}
