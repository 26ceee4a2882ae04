package app.data.local

import app.data.model.ContactEntity
import app.data.model.Label
import app.data.model.LocalEvent
import app.data.model.LocalMessage
import app.data.model.LocalRoom

/**
 * The rows one room update adds: the room itself when known, its members' contacts, messages,
 * events and memberships.
 */
data class RoomUpdate(
    val room: LocalRoom? = null,
    val contacts: List<ContactEntity> = emptyList(),
    val messages: List<LocalMessage> = emptyList(),
    val events: List<LocalEvent> = emptyList(),
    val labels: List<Label> = emptyList()
)
