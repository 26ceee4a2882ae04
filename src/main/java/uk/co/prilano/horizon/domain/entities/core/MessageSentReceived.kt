/*
 * Bundles a Message with its sender Contact and an optional recipient Contact, and compares and
 * hashes the three by value. It can be serialized or parcelled. In the parcel the sender comes
 * first, then an int that is 1 or 0 depending on whether a recipient follows, then the recipient
 * if there is one, then the message. CREATOR reads back the same sequence through Contact.CREATOR
 * and Message.CREATOR.
 */
package uk.co.prilano.horizon.domain.entities.core

import android.os.Parcel
import android.os.Parcelable
import kotlinx.serialization.Serializable

@Serializable
class MessageSentReceived(
    val sender: Contact,
    val recipient: Contact?,
    val message: Message
) : Parcelable {
    override fun describeContents() = 0

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is MessageSentReceived) return false

        if (sender != other.sender) return false
        if (recipient != other.recipient) return false
        if (message != other.message) return false

        return true
    }

    override fun hashCode(): Int {
        var result = sender.hashCode()
        result = 31 * result + (recipient?.hashCode() ?: 0)
        result = 31 * result + message.hashCode()
        return result
    }

    override fun toString(): String {
        return "MessageSentReceived(sender=$sender, recipient=$recipient, message=$message)"
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        sender.writeToParcel(out, flags)
        // A leading flag marks whether a recipient follows
        if (recipient == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            recipient.writeToParcel(out, flags)
        }
        message.writeToParcel(out, flags)
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<MessageSentReceived> {
            // Kotlin evaluates these named arguments in the order they are written, which matches
            // the write order, so reordering them would misread the parcel. Any flag value other
            // than 0 makes it read a recipient.
            override fun createFromParcel(`in`: Parcel) =
                MessageSentReceived(
                    sender = with(Contact.CREATOR) { createFromParcel(`in`) },
                    recipient = with(Contact.CREATOR) { if (`in`.readInt() == 0) null else createFromParcel(`in`) },
                    message = with(Message.CREATOR) { createFromParcel(`in`) }
                )

            override fun newArray(size: Int): Array<MessageSentReceived?> = arrayOfNulls(size)
        }
    }
}
