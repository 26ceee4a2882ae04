package ongoingcall

import uk.co.prilano.horizon.domain.entities.core.RoomParticipant

/**
 * A room participant as the participant reducers build it from a room event: [isMine] marks the
 * signed-in user.
 */
internal fun RoomParticipant(id: String, externalId: String, name: String, isTalking: Boolean = false, isMine: Boolean) =
    RoomParticipant(id = id, externalId = externalId, displayName = name, isTalking = isTalking, isSelfContact = isMine)
