/*
 * Reloads the voicemail list only while screenState is 2, and only if the reported count differs
 * from the number of unread message items already loaded.
 */
package ui.voicemail

import app.voicemail.ui2.VoicemailListItem
import uk.co.prilano.horizon.ui.screens.voicemail.data.VoicemailListViewModel

internal fun listenForVoicemailsCountUpdate(viewModel: VoicemailListViewModel, count: Int) {
	val state = viewModel.state.value

	if (state.screenState == 2) {
		val loadedCount = state.listItems.filterIsInstance<VoicemailListItem.MessageItem>().count { !it.message.read }
		// For example, a count of 3 with 2 unread items loaded triggers a reload.
		if (count != loadedCount) {
			viewModel.loadVoicemailMessages()
		}
	}
}
