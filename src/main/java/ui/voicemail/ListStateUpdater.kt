/*
 * Returns a copy of the list state holding only a loading item, with screenState set to 3.
 */
package ui.voicemail

import app.state2.ListState
import app.voicemail.ui2.VoicemailListItem

object ListStateUpdater: (ListState) -> ListState {

	override fun invoke(oldState: ListState): ListState {
		return oldState.copy(listItems = listOf(VoicemailListItem.LoadingItem), screenState = 3)
	}


}
