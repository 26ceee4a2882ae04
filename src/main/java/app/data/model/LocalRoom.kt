package app.data.model

import java.time.LocalDateTime

/**
 * [LocalRoom] represents a room.
 *
 * Each room has an ID, Name, CreatedAt, UpdatedAt
 * Date/Time, an OwnerID, isLocked (whether it is locked),
 * conference number, conference ID, participant ID
 * and an updates URL.
 *
 * @property roomId The ID of the room.
 * @property participantId The ID of the participant.
 * @property confNumber The number of the conference associated with the room.
 * @property confId The ID of the conference associated with the room.
 */
data class LocalRoom(
    @JvmField val roomId: String,
    @JvmField val name: String,
    @JvmField val createdAt: LocalDateTime,
    @JvmField val updatedAt: LocalDateTime,
    @JvmField val ownerId: String,
    @JvmField val isLocked: Boolean,
    @JvmField val confNumber: String,
    @JvmField val confId: String,
    @JvmField val participantId: String?,
    @JvmField val updatesUrl: String?
) {
    /**
     * Extensions declared on LocalRoom.Companion are called as LocalRoom.name(). Members added
     * here stay outside equals, hashCode and copy, which use only constructor fields.
     */
    companion object
}
