/*
 * Extension on the chat reply receiver that passes the contact's id to
 * messageProvider.setAllMessagesAsRead.
 */
package cytalin

import uk.co.prilano.horizon.domain.entities.core.Contact
import uk.co.prilano.horizon.notifications.receivers.NotificationChatReplyReceiver

suspend fun NotificationChatReplyReceiver.markItemsAsRead(contact: Contact) {
    messageProvider.setAllMessagesAsRead(contact.id)
}
