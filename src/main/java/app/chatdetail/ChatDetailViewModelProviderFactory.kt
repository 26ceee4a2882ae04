/*
 * Adapts the assisted factory to ViewModelProvider.Factory by holding the creation arguments and
 * passing them on every create call. modelClass is ignored, and the result is cast to T unchecked.
 */
package app.chatdetail

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import uk.co.prilano.horizon.domain.entities.core.Contact

class ChatDetailViewModelProviderFactory(
    private val factory: ChatDetailViewModel.ChatDetailViewModelFactory,
    private val contact: Contact?,
    private val contactId: String,
    private val startedFromCall: Boolean
) : ViewModelProvider.Factory {
    override fun <T : ViewModel> create(modelClass: Class<T>) =
        factory.create(contact, contactId, startedFromCall) as T
}
