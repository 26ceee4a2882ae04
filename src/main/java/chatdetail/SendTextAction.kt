/*
 * Forwards the given text to the fragment's view model as ContactEvent.MessageEntered, once for
 * each invocation.
 */
package chatdetail

import app.contactinfo.ContactEvent
import uk.co.prilano.horizon.ui.screens.chatdetail.presentation.ChatDetailFragment

class SendTextAction(
    private val fragment: ChatDetailFragment,
) : (String) -> Unit {
    override fun invoke(value: String) {
        fragment.viewModel.onEvent(ContactEvent.MessageEntered(value))
    }
}
