/*
 * Builds a coroutine block that fetches a contact by id through the view model's contact
 * repository. On success, it plays an effect that opens the contact-detail screen for that
 * contact. Any outcome other than Success is logged under the view model's tag and ends without
 * navigating.
 */
package app.chat.history

import app.chat.state.ChatNavigationEvent
import app.data.result.Outcome
import uk.co.prilano.horizon.domain.entities.ChatHistoryException
import uk.co.prilano.horizon.domain.entities.core.Contact
import uk.co.prilano.horizon.ui.screens.chat.history.data.ChatHistoryViewModel
import timber.log.Timber
import kotlinx.coroutines.CoroutineScope

object FindContactAndOpenContactDetailCoroutine {
    operator fun invoke(viewModel: ChatHistoryViewModel, contactId: String): suspend CoroutineScope.() -> Unit =
        { viewModel.findContactAndOpenContactDetail(contactId) }

    suspend fun ChatHistoryViewModel.findContactAndOpenContactDetail(contactId: String) {
        // Unlike the chat-detail lookup, searchContactProvider = true also asks the phonebook.
        val contactOutcome = contactRepository.getContact(contactId, searchContactProvider = true)

        // Timber.tag applies only to the next log call, so the tag must be set right before
        // Timber.e.
        if (contactOutcome !is Outcome.Success) {
            Timber.tag(viewModelName)
            Timber.e(ChatHistoryException("Contact should be readable from DB but wasn't found"))
            return
        }

        playEffect(OpenContactDetailAction(contactOutcome))
    }

    class OpenContactDetailAction(private val contact: Outcome.Success<Contact>) : () -> ChatNavigationEvent {
        override fun invoke(): ChatNavigationEvent {
            return ChatNavigationEvent.OpenContactDetailScreen(contact.body)
        }
    }
}
