package uk.co.prilano.horizon.domain.entities.call

import android.os.Parcel
import android.os.Parcelable
import java.time.LocalDateTime
import kotlinx.serialization.Serializable
import app.serial.time.LocalDateTimeSerializer
import uk.co.prilano.horizon.domain.entities.core.Contact

@Serializable
data class OutgoingCallRequest(
    val destination: String,
    val display: String,
    val contact: Contact?,
    val isConferenceCall: Boolean = false,
    val roomId: String? = null,
    @Serializable(with = LocalDateTimeSerializer::class)
    val createdAt: LocalDateTime = LocalDateTime.now(),
    val dtmfToSend: String? = null,
    val isNWayConference: Boolean = false,
    val isStartedFromAddParticipant: Boolean = false,
    val host: String? = null,
    val participantId: String? = null,
    val threadId: String? = null,
    val isRoomWithWebSocket: Boolean = false
) : Parcelable {
    /**
     * A call to an n-way conference address, shown under the conference's title.
     */
    constructor(uri: String, title: String?, isNWayConference: Boolean) :
        this(destination = uri, display = title ?: uri, contact = null, isNWayConference = isNWayConference)

    /**
     * A new n-way conference at [destination], shown under [title].
     */
    constructor(destination: String, title: String?) : this(uri = destination, title = title, isNWayConference = true)

    /**
     * A call placed from the add-participant flow.
     */
    constructor(destination: String, displayName: String, contact: Contact?, isAddParticipant: Boolean) :
        this(destination = destination, display = displayName, contact = contact, isStartedFromAddParticipant = isAddParticipant)

    /**
     * A call into a room's conference from the room's screen: its dial-in number under the room's
     * name, the conference ([isInConference]) whose id the offer carries as [conferenceId], and the
     * host the conference join answered ([inviteLink]).
     */
    constructor(
        pmrTag: String, pmrRoomTitle: String, pmrAccountty: Contact?, isFromPreJoinVisualiser: Boolean,
        isInConference: String?, isBelowMinimumApiLevel: Boolean, startVideo: Boolean, inviteLink: String,
        conferenceId: String, roomId: String, isOnWifi: Boolean
    ) : this(
        destination = pmrTag, display = pmrRoomTitle, contact = pmrAccountty, isConferenceCall = isFromPreJoinVisualiser,
        roomId = roomId, isNWayConference = isBelowMinimumApiLevel, isStartedFromAddParticipant = startVideo,
        host = inviteLink, participantId = conferenceId, threadId = isInConference, isRoomWithWebSocket = isOnWifi
    )

    /** The number dialled. */
    val number: String get() = destination

    /** A request is told apart from a repeat of itself by when it was made. */
    val requestId: LocalDateTime get() = createdAt

    val requestedAt: LocalDateTime get() = createdAt

    val isRoomCall: Boolean get() = roomId != null

    /** A room call whose participants are listed live (over the room's websocket). */
    val hasParticipants: Boolean get() = isRoomWithWebSocket

    companion object {
        @Suppress("unused")
        @JvmField
        val CREATOR: Parcelable.Creator<OutgoingCallRequest> = object : Parcelable.Creator<OutgoingCallRequest> {
            // Reads fields in exactly the order writeToParcel writes them; reordering or adding a
            // field on one side only shifts every later read.
            override fun createFromParcel(source: Parcel): OutgoingCallRequest = OutgoingCallRequest(
                source.readString()!!,
                source.readString()!!,
                if (source.readInt() == 0) null else Contact.CREATOR.createFromParcel(source),
                source.readInt() != 0,
                source.readString(),
                source.readSerializable() as LocalDateTime,
                source.readString(),
                source.readInt() != 0,
                source.readInt() != 0,
                source.readString(),
                source.readString(),
                source.readString(),
                source.readInt() != 0,
            )

            override fun newArray(size: Int): Array<OutgoingCallRequest?> = arrayOfNulls(size)
        }
    }

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(destination)
        dest.writeString(display)
        // A 0 or 1 flag precedes the contact so the reader knows whether Contact data follows.
        if (contact == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            contact.writeToParcel(dest, flags)
        }
        // Booleans travel as 1 or 0; any non-zero value reads back as true.
        dest.writeInt(if (isConferenceCall) 1 else 0)
        dest.writeString(roomId)
        // LocalDateTime is written as a Java Serializable, so the original creation time survives
        // instead of the default now().
        dest.writeSerializable(createdAt)
        dest.writeString(dtmfToSend)
        dest.writeInt(if (isNWayConference) 1 else 0)
        dest.writeInt(if (isStartedFromAddParticipant) 1 else 0)
        dest.writeString(host)
        dest.writeString(participantId)
        dest.writeString(threadId)
        dest.writeInt(if (isRoomWithWebSocket) 1 else 0)
    }
}
