package uk.co.prilano.horizon.domain.entities.core

import android.os.Parcel
import android.os.Parcelable
import app.call.model.CallState as OngoingCallState
import app.serial.time.LocalTimeSerializer
import java.time.LocalTime
import kotlinx.serialization.Serializable

/**
 * Two encodings: kotlinx serialization, with LocalTimeSerializer for the times, and the
 * hand-written Parcelable below.
 */
@Serializable
data class OngoingCall(
    val id: String,
    val displayName: String = "",
    val divertedFrom: String? = null,
    val contact: Contact? = null,
    @Serializable(with = LocalTimeSerializer::class)
    val startTime: LocalTime? = null,
    @Serializable(with = LocalTimeSerializer::class)
    val endTime: LocalTime? = null,
    val isOnHold: Boolean = false,
    val isOnMute: Boolean = false,
    val state: OngoingCallState = OngoingCallState.RINGING,
    val isTransferAvailable: Boolean = false,
    val isCompleteTransferAvailable: Boolean = false,
    val isStartedFromAddParticipant: Boolean = false,

    val isNWayConference: Boolean = false,
    val isRoomCall: Boolean = false,
    val threadId: String? = null,
    val isRoomWithWebSocket: Boolean = false,

    // Screen flags, set while the call screen lays out its cards; they are not parcelled.
    val showTabBar: Boolean = false,
    val showParticipantDetails: Boolean = false,
    ) : Parcelable {

    /**
     * The call's id under the name the call engine gives it.
     */
    val callId: String get() = id

    val isMuted: Boolean get() = isOnMute

    // The names the call screen reads the call under.
    val callState: OngoingCallState get() = state

    val isConference: Boolean get() = isNWayConference

    /**
     * A room (video meeting) call, under the name the add-participant start-call sheet reads.
     */
    val isVideo: Boolean get() = isRoomCall

    /** Answered: hold and transfer act only on an answered call. */
    val isActive: Boolean get() = state == OngoingCallState.ANSWERED

    val canCompleteTransfer: Boolean get() = isCompleteTransferAvailable

    /** A call started from "add participant" can be merged into the group call. */
    val canAddToConference: Boolean get() = isStartedFromAddParticipant

    /** The time the call was answered, from which the screen counts its duration. */
    val answeredAt: LocalTime? get() = startTime

    /** A call the server refused (it ended in error). */
    val isForbidden: Boolean get() = state == OngoingCallState.ERROR

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<OngoingCall> = object : Parcelable.Creator<OngoingCall> {
            override fun createFromParcel(parcel: Parcel): OngoingCall {
                // Reads must follow exactly the order of writeToParcel; a field added to one and
                // not the other shifts every later read.
                return OngoingCall(
                    id = parcel.readString()!!,
                    displayName = parcel.readString()!!,
                    divertedFrom = parcel.readString(),
                    contact = if (parcel.readInt() == 0) null else Contact.CREATOR.createFromParcel(parcel),
                    startTime = parcel.readSerializable() as LocalTime?,
                    endTime = parcel.readSerializable() as LocalTime?,
                    isOnHold = parcel.readInt() != 0,
                    isOnMute = parcel.readInt() != 0,
                    state = OngoingCallState.valueOf(parcel.readString()!!),
                    isTransferAvailable = parcel.readInt() != 0,
                    isCompleteTransferAvailable = parcel.readInt() != 0,
                    isStartedFromAddParticipant = parcel.readInt() != 0,
                    isNWayConference = parcel.readInt() != 0,
                    isRoomCall = parcel.readInt() != 0,
                    threadId = parcel.readString(),
                    isRoomWithWebSocket = parcel.readInt() != 0
                )
            }

            override fun newArray(size: Int): Array<OngoingCall?> {
                return arrayOfNulls(size)
            }
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(id)
        out.writeString(displayName)
        out.writeString(divertedFrom)
        // An int flag marks whether a Contact follows, so the reader knows whether to parse one; a
        // null contact writes only 0.
        if (contact == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            contact.writeToParcel(out, flags)
        }
        out.writeSerializable(startTime)
        out.writeSerializable(endTime)
        // Booleans travel as 1 or 0; the reader treats any non-zero value as true.
        out.writeInt(if (isOnHold) 1 else 0)
        out.writeInt(if (isOnMute) 1 else 0)
        // Written by enum name, so valueOf fails on reading if a constant is renamed or removed
        // between write and read.
        out.writeString(state.name)
        out.writeInt(if (isTransferAvailable) 1 else 0)
        out.writeInt(if (isCompleteTransferAvailable) 1 else 0)
        out.writeInt(if (isStartedFromAddParticipant) 1 else 0)
        out.writeInt(if (isNWayConference) 1 else 0)
        out.writeInt(if (isRoomCall) 1 else 0)
        out.writeString(threadId)
        out.writeInt(if (isRoomWithWebSocket) 1 else 0)
    }
}
