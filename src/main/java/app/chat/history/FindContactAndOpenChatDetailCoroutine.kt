/*
 * Builds a coroutine block that looks up a contact by id through the chat-history view model's
 * contact repository. When the lookup succeeds, it plays a navigation effect that opens the
 * chat-detail screen. A failed lookup is logged as a ChatHistoryException and nothing is shown.
 * Because the event is wrapped in OpenChatDetailAction, it is created only when the effect is
 * invoked.
 */
package app.chat.history

import app.chat.state.ChatNavigationEvent
import app.data.result.Outcome
import uk.co.prilano.horizon.domain.entities.ChatHistoryException
import uk.co.prilano.horizon.domain.entities.core.Contact
import uk.co.prilano.horizon.ui.screens.chat.history.data.ChatHistoryViewModel
import timber.log.Timber
import kotlinx.coroutines.CoroutineScope

object FindContactAndOpenChatDetailCoroutine {
    operator fun invoke(viewModel: ChatHistoryViewModel, contactId: String): suspend CoroutineScope.() -> Unit =
        { viewModel.findContactAndOpenChatDetail(contactId) }

    suspend fun ChatHistoryViewModel.findContactAndOpenChatDetail(contactId: String) {
        // With searchContactProvider = false, only the local store is asked.
        val contactOutcome = contactRepository.getContact(contactId, searchContactProvider = false)

        // Any outcome other than Success ends here without navigation.
        if (contactOutcome !is Outcome.Success) {
            Timber.tag(viewModelName)
            Timber.e(ChatHistoryException("Contact should be readable from DB but wasn't found"))
            return
        }

        playEffect(OpenChatDetailAction(contactOutcome))
    }

    class OpenChatDetailAction(private val contact: Outcome.Success<Contact>) : () -> ChatNavigationEvent {
        override fun invoke(): ChatNavigationEvent {
            return ChatNavigationEvent.OpenChatDetailScreen(contact.body)
        }
    }
}
