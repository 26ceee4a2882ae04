/*
 * Models the rows of a conversation history as a closed set of item kinds, each carrying a string
 * key and a timestamp held by the base class. Message items take both from the wrapped message,
 * and date items from their own id and order. Event and loading items get a fresh random UUID key
 * when constructed. Each subclass defines equality and hash over its own fields only, never over
 * the key, so two equal event items can still carry different keys.
 */
package app.call.model

import java.time.LocalDateTime
import java.util.UUID
import uk.co.prilano.horizon.domain.entities.core.Contact
import uk.co.prilano.horizon.domain.entities.core.Message

/**
 * Represents an item in a conversation
 */
sealed class HistoryItem2(val key: String, val timestamp: LocalDateTime) {

    /**
     * Key and timestamp come from the message's id and received time; messageType is stored as a
     * raw Int and is only turned into a name in toString.
     */
    class MessageItem(
        val primary: Boolean,
        val contact: Contact,
        val message: Message,
        val messageType: Int,
    ) : HistoryItem2(message.id, message.received) {
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is MessageItem) return false
            if (primary != other.primary) return false
            if (contact != other.contact) return false
            if (message != other.message) return false
            if (messageType != other.messageType) return false
            return true
        }

        override fun hashCode(): Int {
            var result = if (primary) 1 else 0
            result = 31 * result + contact.hashCode()
            result = 31 * result + message.hashCode()
            result = 31 * result + messageType
            return result
        }

        override fun toString(): String {
            return "Message(" +
                    "isPrimary=$primary, " +
                    "contact=$contact, " +
                    "message=$message, " +
                    "type=${RelationType.typeName(messageType)})"
        }

    }

    /**
     * The key is entryId and the timestamp is order, so text takes no part in either.
     */
    class DateItem(
        val text: String,
        val order: LocalDateTime,
        val entryId: String
    ) : HistoryItem2(entryId, order) {
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is DateItem) return false
            if (text != other.text) return false
            if (order != other.order) return false
            if (entryId != other.entryId) return false
            return true
        }

        override fun hashCode(): Int {
            var result = text.hashCode()
            result = 31 * result + order.hashCode()
            result = 31 * result + entryId.hashCode()
            return result
        }

        override fun toString(): String {
            return "Date(text=$text, order=$order, id=$entryId)"
        }
    }

    class EventItem(
        val type: String,
        val text: CharSequence,
        val order: LocalDateTime
    ) : HistoryItem2(UUID.randomUUID().toString(), order) {
        /**
         * text is a CharSequence, so this check relies on the runtime type's equals; a String and
         * another sequence type with the same characters may compare unequal.
         */
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is EventItem) return false
            if (type != other.type) return false
            if (text != other.text) return false
            if (order != other.order) return false
            return true
        }

        override fun hashCode(): Int {
            var result = type.hashCode()
            result = 31 * result + text.hashCode()
            result = 31 * result + order.hashCode()
            return result
        }

        override fun toString(): String {
            return "Event(type=$type, text=$text, order=$order)"
        }
    }

    /**
     * Equality and hash use only order, so two loading items with the same time are equal even
     * though their random keys differ.
     */
    class LoadingItem(
        val order: LocalDateTime
    ) : HistoryItem2(UUID.randomUUID().toString(), order) {
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is LoadingItem) return false
            if (order != other.order) return false
            return true
        }

        override fun hashCode(): Int {
            return order.hashCode()
        }

        override fun toString(): String {
            return "Loading(order=$order)"
        }
    }
}
