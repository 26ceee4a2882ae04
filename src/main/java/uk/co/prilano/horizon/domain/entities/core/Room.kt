/*
 * Models a chat room and flattens it into an Android Parcel and back. writeToParcel writes the
 * scalar fields, then a presence flag for owner, then each child list as a count followed by its
 * elements, and finally meta. RoomParcelCreator reads the same sequence in the same order and
 * hands each child element to that type's CREATOR, so any change to one side must be made on the
 * other as well.
 */
package uk.co.prilano.horizon.domain.entities.core

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import app.call.model.ParcelableState
import java.time.LocalDateTime

@Keep
data class Room(
    val id: String,
    val name: String,
    val createdAt: LocalDateTime,
    val updatedAt: LocalDateTime,
    val owner: Contact?,
    val activeMembers: List<Contact> = emptyList(),
    val inactiveMembers: List<Contact> = emptyList(),
    val messages: List<Message> = emptyList(),
    val events: List<RoomEvent> = emptyList(),
    val accessRequests: List<RoomRequestAccess> = emptyList(),
    val isLocked: Boolean,
    val confNumber: String,
    val confId: String,
    val meta: ParcelableState
) : Parcelable {
    /**
     * Derived from id when the object is built, e.g. id "42" gives "room/42/chat". It is not
     * written to the parcel but rebuilt when the Room is recreated, and because it is declared in
     * the body it is left out of the data class equals, hashCode, copy and toString.
     */
    val endpointMessage: String = "room/$id/chat"

    companion object {
        @field:JvmField
        val CREATOR: Parcelable.Creator<Room> = RoomParcelCreator()
    }

    override fun describeContents(): Int = 0

    /**
     * The write order is the wire format: createFromParcel reads by position, so reordering or
     * inserting a field here without the same change there shifts every later read.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.run {
            writeString(id)
            writeString(name)
            writeSerializable(createdAt)
            writeSerializable(updatedAt)
            // A 1/0 flag comes before owner so the reader knows whether a Contact follows.
            if (owner != null) {
                writeInt(1)
                owner.writeToParcel(out, flags)
            } else {
                writeInt(0)
            }
            // Each list is written as its size followed by its elements.
            writeInt(activeMembers.size)
            activeMembers.forEach { it.writeToParcel(out, flags) }
            writeInt(inactiveMembers.size)
            inactiveMembers.forEach { it.writeToParcel(out, flags) }
            writeInt(messages.size)
            messages.forEach { it.writeToParcel(out, flags) }
            writeInt(events.size)
            events.forEach { it.writeToParcel(out, flags) }
            writeInt(accessRequests.size)
            accessRequests.forEach { it.writeToParcel(out, flags) }
            writeInt(if (isLocked) 1 else 0)
            writeString(confNumber)
            writeString(confId)
            // writeParcelable records the concrete class along with the object, which lets the
            // reader rebuild meta through a class loader.
            writeParcelable(meta, flags)
        }
    }

    class RoomParcelCreator : Parcelable.Creator<Room> {
        override fun createFromParcel(parcel: Parcel): Room = parcel.run {
            Room(
                id = readString()!!,
                name = readString()!!,
                createdAt = readSerializable() as LocalDateTime,
                updatedAt = readSerializable() as LocalDateTime,
                owner = if (readInt() == 0) null else Contact.CREATOR.createFromParcel(this),
                activeMembers = readInt().let { size ->
                    ArrayList<Contact>(size).apply {
                        // this@run is the Parcel, whereas a bare this here would be the ArrayList
                        // being filled; with a count of 3, three Contacts are read one after
                        // another.
                        repeat(size) { add(Contact.CREATOR.createFromParcel(this@run)) }
                    }
                },
                inactiveMembers = readInt().let { size ->
                    ArrayList<Contact>(size).apply {
                        repeat(size) { add(Contact.CREATOR.createFromParcel(this@run)) }
                    }
                },
                messages = readInt().let { size ->
                    ArrayList<Message>(size).apply {
                        repeat(size) { add(Message.CREATOR.createFromParcel(this@run)) }
                    }
                },
                events = readInt().let { size ->
                    ArrayList<RoomEvent>(size).apply {
                        repeat(size) { add(RoomEvent.CREATOR.createFromParcel(this@run)) }
                    }
                },
                accessRequests = readInt().let { size ->
                    ArrayList<RoomRequestAccess>(size).apply {
                        repeat(size) { add(RoomRequestAccess.CREATOR.createFromParcel(this@run)) }
                    }
                },
                isLocked = readInt() != 0,
                confNumber = readString()!!,
                confId = readString()!!,
                meta = readParcelable(Room::class.java.classLoader)!!
            )
        }

        override fun newArray(size: Int): Array<Room?> = arrayOfNulls(size)
    }
}
