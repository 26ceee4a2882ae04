/*
 * Forwards the given string to the fragment's view model as ContactEvent.PhoneNumberSelected, once
 * for each invocation.
 */
package chatdetail

import app.contactinfo.ContactEvent
import uk.co.prilano.horizon.ui.screens.chatdetail.presentation.ChatDetailFragment

class SubmitTextAction(
    private val fragment: ChatDetailFragment,
) : (String) -> Unit {
    override fun invoke(value: String) {
        fragment.viewModel.onEvent(ContactEvent.PhoneNumberSelected(value))
    }
}
