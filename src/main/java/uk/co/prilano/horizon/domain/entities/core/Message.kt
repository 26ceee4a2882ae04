/*
 * Represents one message with its text, id, receipt time, sender, optional recipient, group and
 * room ids, and confirmed, synced and read flags. It can be sent through kotlinx.serialization,
 * with the timestamp handled by LocalDateTimeSerializer, or through an Android Parcel. Equality
 * and hashing compare all ten fields by value. The parcel layout is written out twice, in
 * writeToParcel and in CREATOR, so both must list the same fields in the same order and types.
 * Adding a field therefore means editing both, along with equals, hashCode and toString.
 */
package uk.co.prilano.horizon.domain.entities.core

import android.os.Parcel
import android.os.Parcelable
import java.time.LocalDateTime
import kotlinx.serialization.Serializable
import app.serial.time.LocalDateTimeSerializer

@Serializable
class Message(val content: String,
              val id: String,
              @Serializable(with = LocalDateTimeSerializer::class)
              val received: LocalDateTime,
              val senderId: String,
              val recipientId: String?,
              val groupId: String?,
              val roomId: String?,
              val confirmed: Boolean,
              val synced: Boolean,
              val read: Boolean) : Parcelable {
    override fun toString(): String {
        return "Message(content=$content, id=$id, received=$received, senderId=$senderId, recipientId=$recipientId, groupId=$groupId, roomId=$roomId, confirmed=$confirmed, synced=$synced, read=$read)"
    }

    /**
     * Every field is compared, so two messages with the same id but a different read flag are
     * unequal.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is Message) return false

        if (content != other.content) return false
        if (id != other.id) return false
        if (received != other.received) return false
        if (senderId != other.senderId) return false
        if (recipientId != other.recipientId) return false
        if (groupId != other.groupId) return false
        if (roomId != other.roomId) return false
        if (confirmed != other.confirmed) return false
        if (synced != other.synced) return false
        if (read != other.read) return false

        return true
    }

    /**
     * Combines the fields in the same order as equals, multiplying by 31 at each step. A null id
     * adds 0 and each flag adds 1 or 0, so equal messages always get equal hashes.
     */
    override fun hashCode(): Int {
        var result = content.hashCode()
        result = 31 * result + id.hashCode()
        result = 31 * result + received.hashCode()
        result = 31 * result + senderId.hashCode()
        result = 31 * result + (recipientId?.hashCode() ?: 0)
        result = 31 * result + (groupId?.hashCode() ?: 0)
        result = 31 * result + (roomId?.hashCode() ?: 0)
        result = 31 * result + (if (confirmed) 1 else 0)
        result = 31 * result + (if (synced) 1 else 0)
        result = 31 * result + (if (read) 1 else 0)
        return result
    }

    override fun describeContents() = 0

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(content)
        out.writeString(id)
        // The timestamp goes through Java serialization here, separately from the kotlinx
        // serializer used for the class.
        out.writeSerializable(received)
        out.writeString(senderId)
        out.writeString(recipientId)
        out.writeString(groupId)
        out.writeString(roomId)
        // Flags are stored as the ints 1 or 0, and CREATOR reads any nonzero value back as true.
        out.writeInt(if (confirmed) 1 else 0)
        out.writeInt(if (synced) 1 else 0)
        out.writeInt(if (read) 1 else 0)
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<Message> {
            // Reads the fields in the same order writeToParcel wrote them. The !! on content, id
            // and senderId throws if a null string is found in any of those slots.
            override fun createFromParcel(`in`: Parcel) =
                Message(content = `in`.readString()!!,
                        id = `in`.readString()!!,
                        received = `in`.readSerializable() as LocalDateTime,
                        senderId = `in`.readString()!!,
                        recipientId = `in`.readString(),
                        groupId = `in`.readString(),
                        roomId = `in`.readString(),
                        confirmed = `in`.readInt() != 0,
                        synced = `in`.readInt() != 0,
                        read = `in`.readInt() != 0)

            override fun newArray(size: Int): Array<Message?> {
                return arrayOfNulls(size)
            }
        }
    }
}
