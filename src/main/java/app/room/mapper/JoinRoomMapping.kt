/*
 * Turns a successful join-room response into a RoomUpdate: one LocalRoom row, a contact entity for
 * the owner and for each participant, and a Label tying each of them to the room. The conference
 * metadata kind decides which conference fields are filled, first into locals and then into the
 * room through copy. RoomMappers.toJoinedRoomData creates one instance per call, and it holds
 * nothing beyond the response and the shared mappers.
 */
package app.room.mapper

import app.data.model.ContactEntity
import app.data.model.Label
import app.data.model.LocalRoom
import app.data.result.ApiResult
import app.data.local.RoomUpdate
import uk.co.prilano.horizon.data.remote.entities.room.ConferenceMeta
import uk.co.prilano.horizon.data.remote.entities.room.JoinRoomRS

internal class JoinRoomMapping(
    private val result: ApiResult.Success<JoinRoomRS>,
    private val mappers: RoomMappers
) {

    fun map(): RoomUpdate {
        val body = result.body
        val roomId = body.id
        val contacts = mutableListOf<ContactEntity>()
        val labels = mutableListOf<Label>()

        // These are declared without values, so each branch of the when must assign all four;
        // Broadworks metadata supplies only the conference id and dial-in number and leaves the
        // other two null.
        val conferenceId: String?
        val confDialInNumber: String?
        val confParticipantId: String?
        val confUpdatesUrl: String?

        when (val metaInfo = body.conferenceMeta) {
            is ConferenceMeta.BroadworksConferenceMeta -> {
                conferenceId = metaInfo.confId
                confParticipantId = null
                confDialInNumber = metaInfo.confDialInNumber

                confUpdatesUrl = null
            }

            is ConferenceMeta.MissionLabsConferenceMeta -> {
                conferenceId = metaInfo.roomId
                confDialInNumber = metaInfo.confDialInNumber
                confParticipantId = metaInfo.participantId
                confUpdatesUrl = metaInfo.updatesUrl
            }
        }

        // participantId and updatesUrl start null and are set only in the MissionLabs branch
        // below, so a Broadworks room never carries them.
        var entity = LocalRoom(
            roomId = roomId,
            name = body.name,
            createdAt = body.updatedDate,
            updatedAt = body.updatedDate,
            ownerId = body.owner.id,
            isLocked = body.roomLocked,
            confNumber = confDialInNumber,
            confId = conferenceId,
            participantId = null,
            updatesUrl = null
        )

        when (body.conferenceMeta) {
            is ConferenceMeta.BroadworksConferenceMeta -> {}
            is ConferenceMeta.MissionLabsConferenceMeta -> {
                entity = entity.copy(
                    participantId = confParticipantId,
                    updatesUrl = confUpdatesUrl
                )
            }
        }

        // The owner's label has isCurrentMember false and participants get true. Nothing is
        // deduplicated, so an owner who is also listed as a participant yields two contacts and
        // two labels.
        contacts.add(mappers.contactMapper.toEntity(body.owner))
        labels.add(Label(entity.roomId, body.owner.id, isCurrentMember = false))

        body
            .participants
            .forEach { participant ->
                contacts.add(mappers.contactMapper.toEntity(participant.person))
                labels.add(Label(entity.roomId, participant.person.id, isCurrentMember = true))
            }

        return RoomUpdate(
            room = entity,
            labels = labels,
            contacts = contacts
        )
    }
}
