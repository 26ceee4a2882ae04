package app.room.mapper

import app.contact.mapper.AccessMapper
import app.contact.mapper.ConferenceMapper
import app.contact.mapper.ContactMapper
import app.contact.mapper.MembershipMapper
import app.contact.mapper.ParticipantMapper
import app.contact.mapper.RoomMapper
import kotlinx.coroutines.CoroutineDispatcher

/**
 * Groups the mappers shared by the room mapping classes, so each class takes a single dependency.
 */
internal class RoomMappers(
    val roomMapper: RoomMapper,
    val contactMapper: ContactMapper,
    val participantMapper: ParticipantMapper,
    val conferenceMapper: ConferenceMapper,
    val membershipMapper: MembershipMapper,
    val accessMapper: AccessMapper,
    val clock: CoroutineDispatcher
)
