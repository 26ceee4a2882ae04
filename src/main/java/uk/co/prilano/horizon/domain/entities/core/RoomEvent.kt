/*
 * Records one action in a room or group, from an optional sender to a receiver, and supports both
 * kotlinx serialization and Android parcelling, with a custom serializer for the timestamp. equals
 * and hashCode are written by hand over all seven constructor fields, so two events holding
 * identical values compare equal even though this is not a data class.
 */
package uk.co.prilano.horizon.domain.entities.core

import android.os.Parcel
import android.os.Parcelable
import app.serial.time.LocalDateTimeSerializer
import java.time.LocalDateTime
import kotlinx.serialization.Serializable

@Serializable
class RoomEvent(
    val id: String,
    @Serializable(with = LocalDateTimeSerializer::class) val received: LocalDateTime,
    val groupId: String? = null,
    val roomId: String? = null,
    val sender: Contact?,
    val receiver: Contact,
    val action: String
) : Parcelable {
    companion object {
        @field:JvmField
        val CREATOR: Parcelable.Creator<RoomEvent> = RoomEventParcelCreator()
    }

    /**
     * Standard 31-multiplier fold over the same fields that equals compares; a null groupId,
     * roomId or sender adds 0, so equal events always hash alike.
     */
    override fun hashCode(): Int {
        var result = id.hashCode()
        result = 31 * result + received.hashCode()
        result = 31 * result + (groupId?.hashCode() ?: 0)
        result = 31 * result + (roomId?.hashCode() ?: 0)
        result = 31 * result + (sender?.hashCode() ?: 0)
        result = 31 * result + receiver.hashCode()
        result = 31 * result + action.hashCode()
        return result
    }

    override fun describeContents(): Int = 0

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is RoomEvent) return false
        if (id != other.id) return false
        if (received != other.received) return false
        if (groupId != other.groupId) return false
        if (roomId != other.roomId) return false
        if (sender != other.sender) return false
        if (receiver != other.receiver) return false
        if (action != other.action) return false
        return true
    }

    /**
     * Nullable groupId and roomId go through writeString, which carries null itself. sender needs
     * an explicit 1/0 flag, while receiver, being non-null, is written directly. The reader must
     * follow this exact order.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.run {
            writeString(id)
            writeSerializable(received)
            writeString(groupId)
            writeString(roomId)
            if (sender != null) {
                writeInt(1)
                sender.writeToParcel(out, flags)
            } else {
                writeInt(0)
            }
            receiver.writeToParcel(out, flags)
            writeString(action)
        }
    }

    override fun toString(): String =
        "RoomEvent(id=$id, received=$received, groupId=$groupId, roomId=$roomId, sender=$sender, receiver=$receiver, action=$action)"

    class RoomEventParcelCreator : Parcelable.Creator<RoomEvent> {
        override fun createFromParcel(parcel: Parcel): RoomEvent = parcel.run {
            RoomEvent(
                id = readString()!!,
                received = readSerializable() as LocalDateTime,
                groupId = readString(),
                roomId = readString(),
                sender = if (readInt() == 0) null else Contact.CREATOR.createFromParcel(this),
                receiver = Contact.CREATOR.createFromParcel(this),
                action = readString()!!
            )
        }

        override fun newArray(size: Int): Array<RoomEvent?> = arrayOfNulls(size)
    }
}
