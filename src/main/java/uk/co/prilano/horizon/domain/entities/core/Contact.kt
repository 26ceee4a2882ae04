/*
 * Models a directory contact that can be serialized with kotlinx.serialization and passed between
 * Android components as a Parcelable, using a hand-written parcel layout. writeToParcel and
 * CREATOR.createFromParcel must write and read the same fields in the same order. The number to
 * dial is picked as extension, then phone, then mobile, and a contact with none of these counts as
 * unavailable. fromNumber wraps a bare dialled number as a phone-category contact. equals,
 * hashCode and toString cover all ten constructor fields.
 */
package uk.co.prilano.horizon.domain.entities.core

import android.os.Parcel
import android.os.Parcelable
import app.call.model.ContactCategory
import app.call.model.Presence
import kotlinx.parcelize.parcelableCreator
import kotlinx.serialization.Serializable

/**
 * Represents a contact.
 */
@Serializable
class Contact(
    @JvmField
    val id: String,
    val firstName: String,
    val lastName: String,
    val name: String,
    val avatarUrl: String?,
    val correspondence: Correspondence,
    val capabilities: Capabilities,
    val presence: Presence,
    val isSelf: Boolean,
    val type: ContactCategory
) : Parcelable {
    /**
     * The name shown for this contact.
     */
    val displayName: String get() = name

    /**
     * A contact with no number to dial: lists show it but it cannot be picked to call or transfer to.
     */
    val isUnavailable: Boolean get() = primaryNumber() == null

    /**
     * Exact string match against each of the three numbers with no normalisation, so two spellings
     * of the same number (for example with and without a country prefix) do not match.
     */
    fun hasPhoneNumber(phoneNumber: String): Boolean {
        return correspondence.extension == phoneNumber || correspondence.phone == phoneNumber || correspondence.mobile == phoneNumber
    }

    /**
     * The number to dial this contact on (see [getPrimaryNumber]).
     */
    val phoneNumber: String? get() = getPrimaryNumber()

    /**
     * Same result as getPrimaryNumber; isUnavailable relies on it.
     */
    fun primaryNumber(): String? = getPrimaryNumber()

    /**
     * Chooses by non-null, not by non-empty: an empty extension string still beats a set phone
     * number. Example: extension null, phone "200", mobile "300" gives "200"; all three null gives
     * null.
     */
    fun getPrimaryNumber(): String? {
        return when {
            correspondence.extension != null -> correspondence.extension
            correspondence.phone != null -> correspondence.phone
            else -> correspondence.mobile
        }
    }

    companion object {

        @JvmField
        val CREATOR = object : Parcelable.Creator<Contact> {
            override fun createFromParcel(parcel: Parcel): Contact {
                // Reads in exactly the order writeToParcel writes. Each !! throws if a parcel that
                // is out of step yields null where a string is required, and valueOf throws
                // IllegalArgumentException for an enum name it does not know.
                return Contact(
                    id = parcel.readString()!!,
                    firstName = parcel.readString()!!,
                    lastName = parcel.readString()!!,
                    name = parcel.readString()!!,
                    avatarUrl = parcel.readString(),
                    correspondence = parcelableCreator<Correspondence>().createFromParcel(parcel),
                    capabilities = Capabilities.CREATOR.createFromParcel(parcel),
                    presence = Presence.valueOf(parcel.readString()!!),
                    isSelf = if (parcel.readInt() == 0) false else true,
                    type = ContactCategory.valueOf(parcel.readString()!!)
                )
            }

            override fun newArray(size: Int): Array<Contact?> {
                return arrayOfNulls(size)
            }
        }

        /**
         * Builds a contact for a raw number with no directory entry: the number fills id, name and
         * the phone slot. The Capabilities flags are passed by position, with only the third one
         * set.
         */
        fun fromNumber(number: String): Contact {
            return Contact(
                id = number,
                firstName = "",
                lastName = "",
                name = number,
                avatarUrl = null,
                correspondence = Correspondence(
                    phone = number
                ),
                capabilities = Capabilities(false, false, true, false, false),
                presence = Presence.UNKNOWN,
                isSelf = false,
                type = ContactCategory.PHONE
            )
        }
    }

    /**
     * The same contact under another id (a placeholder that only knows whom it stands for).
     */
    fun copy(id: String = this.id): Contact =
        Contact(id, firstName, lastName, name, avatarUrl, correspondence, capabilities, presence, isSelf, type)

    /**
     * No file descriptors are written, so no content flags are reported.
     */
    override fun describeContents() = 0

    /**
     * This field order is the parcel format, so adding or moving a field needs the same change in
     * createFromParcel. Enums go in as their names, so renaming a constant makes valueOf fail on
     * parcels written before the rename.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
        writeString(id)
        writeString(firstName)
        writeString(lastName)
        writeString(name)
        writeString(avatarUrl)
        correspondence.writeToParcel(dest, flags)
        capabilities.writeToParcel(dest, flags)
        writeString(presence.name)
        // Written as 1 or 0; the reader treats any nonzero value as true.
        writeInt(if (isSelf) 1 else 0)
        writeString(type.name)
    }

    /**
     * Combines every field that equals compares, using the usual 31-multiplier scheme, so equal
     * contacts hash alike. A null avatarUrl contributes 0.
     */
    override fun hashCode(): Int {
        var result = id.hashCode()
        result = 31 * result + firstName.hashCode()
        result = 31 * result + lastName.hashCode()
        result = 31 * result + name.hashCode()
        result = 31 * result + (avatarUrl?.hashCode() ?: 0)
        result = 31 * result + correspondence.hashCode()
        result = 31 * result + capabilities.hashCode()
        result = 31 * result + presence.hashCode()
        result = 31 * result + (if (isSelf) 1 else 0)
        result = 31 * result + type.hashCode()
        return result
    }

    override fun toString(): String {
        return "Contact(id=${id}, firstName=${firstName}, lastName=${lastName}, name=${name}, avatarUrl=${avatarUrl}, correspondence=${correspondence}, capabilities=${capabilities}, presence=${presence}, isSelf=${isSelf}, type=${type})"
    }

    /**
     * Compares all ten constructor values one by one. displayName, phoneNumber and isUnavailable
     * are derived from these values, so they need no separate check.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is Contact) return false

        if (id != other.id) return false
        if (firstName != other.firstName) return false
        if (lastName != other.lastName) return false
        if (name != other.name) return false
        if (avatarUrl != other.avatarUrl) return false
        if (correspondence != other.correspondence) return false
        if (capabilities != other.capabilities) return false
        if (presence != other.presence) return false
        if (isSelf != other.isSelf) return false
        if (type != other.type) return false

        return true
    }
}
