package history

import app.data.model.ContactEntity
import app.data.model.LocalEvent
import app.data.model.LocalGroup
import app.data.model.LocalGroupCrossRef
import app.data.model.LocalMessage

/**
 * The rows one page of chat history adds to the database, written together in one transaction.
 */
data class ChatHistoryData(
    val groups: List<LocalGroup> = emptyList(),
    val crossRefs: List<LocalGroupCrossRef> = emptyList(),
    val contacts: List<ContactEntity> = emptyList(),
    val messages: List<LocalMessage> = emptyList(),
    val events: List<LocalEvent> = emptyList()
)
