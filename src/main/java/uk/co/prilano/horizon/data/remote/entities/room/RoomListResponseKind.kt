package uk.co.prilano.horizon.data.remote.entities.room

import kotlinx.serialization.Serializable

/**
 * What a recent room was: the contact's own room, or a conference call joined in it.
 */
@Serializable
enum class RoomListResponseKind {
    ROOM,
    CONFERENCE
}
