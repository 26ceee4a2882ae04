/*
 * A no-argument action that sends ContactEvent.SendClicked to the fragment's view model on every
 * invocation.
 */
package chatdetail

import app.contactinfo.ContactEvent
import uk.co.prilano.horizon.ui.screens.chatdetail.presentation.ChatDetailFragment

class DispatchSimpleAction(
    private val fragment: ChatDetailFragment,
) : () -> Unit {
    override fun invoke() {
        fragment.viewModel.onEvent(ContactEvent.SendClicked)
    }
}
