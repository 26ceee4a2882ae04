/*
 * Keeps only the sent/received message items from the incoming rows. It fills in the chat partner
 * once if none is set yet, then hands those items to populateOneToOneMessages.
 */
package app.ui.bubble

import app.chat.rows.SyncItem.ContentItem
import uk.co.prilano.horizon.domain.entities.core.MessageSentReceived

internal class PopulateOneToOneChatReference(
    private val viewModel: BubbleViewModel
) : suspend (List<@JvmSuppressWildcards Any?>) -> Unit {

    override suspend fun invoke(messages: List<Any?>) {
        val contentMessages = messages.filterIsInstance<ContentItem<MessageSentReceived>>()
        // Runs only while no contact is known; if no sender matches, the contact is set to null
        // again.
        if (viewModel.state().contact == null) {
            // The chat partner is taken from the first message whose sender matches the chat id
            val entity = contentMessages.firstOrNull {
                (it.entity as MessageSentReceived).sender.id == viewModel.chatId
            }?.entity as MessageSentReceived?
            viewModel.updateState { copy(contact = entity?.sender) }
        }
        // Called on every invocation, whether or not a contact was found.
        viewModel.populateOneToOneMessages(contentMessages)
    }
}
