/*
 * A no-argument action that sends ContactEvent.ChatClicked to the fragment's view model, which it
 * reads each time it runs.
 */
package chatdetail

import app.contactinfo.ContactEvent
import uk.co.prilano.horizon.ui.screens.chatdetail.presentation.ChatDetailFragment

class DispatchDefaultAction(
    private val fragment: ChatDetailFragment,
) : () -> Unit {
    override fun invoke() {
        fragment.viewModel.onEvent(ContactEvent.ChatClicked)
    }
}
