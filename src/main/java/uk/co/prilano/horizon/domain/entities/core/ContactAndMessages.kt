package uk.co.prilano.horizon.domain.entities.core

import android.os.Parcelable
import kotlinx.parcelize.IgnoredOnParcel
import kotlinx.parcelize.Parcelize
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Parcelize
@Serializable
data class ContactAndMessages(
	@JvmField
	val contact: Contact,
	val messages: List<Message>
) : Parcelable {

	// Not written to the parcel; recomputed from the messages when it is read back
	@IgnoredOnParcel
	@SerialName("unreadMessages")
	val unreadCount: Int = messages.count { !it.read }

	/**
	 * Identity is the contact id alone, so instances with different messages or unread counts
	 * compare equal; hashCode follows the same rule.
	 */
	override fun equals(other: Any?) = other is ContactAndMessages && contact.id == other.contact.id

	override fun hashCode() = contact.id.hashCode()
}
