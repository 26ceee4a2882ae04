package app.call.model

/**
 * Represents a conversation
 * @property messages the items of the conversation
 */
class Conversation internal constructor(
    val messages: List<HistoryItem2>
) {
    /**
     * Compares messages element by element in order, using each HistoryItem2's own equals.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is Conversation) return false
        return messages == other.messages
    }

    override fun hashCode(): Int {
        return messages.hashCode()
    }

    override fun toString(): String {
        return "Conversation(messages=$messages)"
    }

}
