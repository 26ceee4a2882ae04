/*
 * Describes a contact as received from the remote side, so it can be decoded with
 * kotlinx.serialization, passed between Android components as a Parcelable, or turned into the
 * domain Contact. writeToParcel and CREATOR.createFromParcel share one field order, so any change
 * to one must be mirrored in the other. Nested types (ContactInfo, meta, capabilities, presence,
 * role) write and read their own parts through their own writeToParcel and CREATOR.
 */
package uk.co.prilano.horizon.data.remote.entities.common

import android.os.Parcel
import android.os.Parcelable
import app.call.model.ContactCategory
import app.call.model.Presence
import kotlinx.serialization.Serializable
import uk.co.prilano.horizon.domain.entities.core.Capabilities
import uk.co.prilano.horizon.domain.entities.core.Contact
import uk.co.prilano.horizon.domain.entities.core.Correspondence

/**
 * When these keys are absent from the serialized input, firstName and lastName become empty
 * strings, presence becomes Presence.UNKNOWN and role becomes STANDARD; role can still be null if
 * the input holds an explicit null.
 */
@Serializable
data class RemoteContact(
    val contactInfo: ContactInfo,
    val firstName: String = "",
    val id: String,
    val lastName: String = "",
    val meta: RemoteContactMeta? = null,
    val capabilities: RemoteContactCapabilities,
    val name: String,
    val avatar: String? = null,
    val presence: RemotePresence = RemotePresence(Presence.UNKNOWN),
    val role: RemoteContactRole? = RemoteContactRole.STANDARD,
) : Parcelable {

    override fun describeContents() = 0

    /**
     * The write order here must match the read order in createFromParcel exactly, because a Parcel
     * holds no field names.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        contactInfo.writeToParcel(out, flags)
        out.writeString(firstName)
        out.writeString(id)
        out.writeString(lastName)
        // The leading 0 or 1 tells the reader whether meta's own data follows, so a null meta
        // takes only one int in the parcel.
        if (meta == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            meta.writeToParcel(out, flags)
        }

        capabilities.writeToParcel(out, flags)
        out.writeString(name)
        // Avatar may be null; the reader uses readString without a non-null assertion to accept
        // that.
        out.writeString(avatar)
        presence.writeToParcel(out, flags)

        // Role gets the same 0/1 marker as meta, because it is nullable too.
        if (role == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            role.writeToParcel(out, flags)
        }
    }

    companion object {

        /**
         * Builds the domain Contact field by field: contact details go into Correspondence, and
         * the five capability flags are copied one to one into Capabilities.
         */
        fun toContact(contact: RemoteContact): Contact =
            Contact(
                contact.id,
                contact.firstName,
                contact.lastName,
                contact.name,
                null,
                Correspondence(
                    emailAddress = contact.contactInfo.emailAddress,
                    extension = contact.contactInfo.extension,
                    phone = contact.contactInfo.phone,
                ),
                capabilities = Capabilities(
                    chat = contact.capabilities.chat,
                    video = contact.capabilities.video,
                    audio = contact.capabilities.audio,
                    screenshare = contact.capabilities.screenshare,
                    room = contact.capabilities.room
                ),
                presence = contact.presence.state,
                false,
                type =  when(contact.role){
                    RemoteContactRole.COMMON_DIRECTORY -> ContactCategory.COMMON_DIRECTORY
                    RemoteContactRole.STANDARD -> ContactCategory.STANDARD
                    // Both personal roles collapse into one category, and a null role is treated
                    // like STANDARD. For example, an explicit null role in the input gives
                    // ContactCategory.STANDARD.
                    RemoteContactRole.PERSONAL_DIRECTORY, RemoteContactRole.PERSONAL -> ContactCategory.PERSONAL
                    null -> ContactCategory.STANDARD
                }
            )

        @JvmField
        val CREATOR: Parcelable.Creator<RemoteContact> = object : Parcelable.Creator<RemoteContact> {

            // The non-null assertions on firstName, id, lastName and name rely on writeToParcel
            // having written those non-null properties at the same positions.
            override fun createFromParcel(parcel: Parcel): RemoteContact {
                return RemoteContact(
                    ContactInfo.CREATOR.createFromParcel(parcel),
                    parcel.readString()!!,
                    parcel.readString()!!,
                    parcel.readString()!!,
                    if (parcel.readInt() == 0) null else RemoteContactMeta.CREATOR.createFromParcel(parcel),
                    RemoteContactCapabilities.CREATOR.createFromParcel(parcel),
                    parcel.readString()!!,
                    parcel.readString(),
                    RemotePresence.CREATOR.createFromParcel(parcel),
                    if (parcel.readInt() == 0) null else RemoteContactRole.CREATOR.createFromParcel(parcel),
                )
            }

            override fun newArray(size: Int) = arrayOfNulls<RemoteContact?>(size)
        }
    }
}
