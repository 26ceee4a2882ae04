package app.mappers

import app.auth.AuthApi
import app.call.model.ContactCategory
import app.data.model.ContactEntity
import app.data.model.ContactFlags
import app.data.model.LocalCorrespondence
import uk.co.prilano.horizon.data.remote.entities.common.RemoteContact
import uk.co.prilano.horizon.domain.entities.core.Capabilities
import uk.co.prilano.horizon.domain.entities.core.Contact
import uk.co.prilano.horizon.domain.entities.core.Correspondence

/**
 * Maps contacts between the server's, the database's and the app's forms. A contact is the user's
 * own when its id is the signed-in user's.
 */
class CurrentUserMapper(private val authProvider: AuthApi) {

    fun toEntity(contact: RemoteContact): ContactEntity = ContactEntity(
        contact.id,
        contact.firstName,
        contact.lastName,
        contact.name,
        contact.avatar,
        with(contact.contactInfo) { LocalCorrespondence(emailAddress, extension, phone, mobile, company) },
        with(contact.capabilities) { ContactFlags(chat, video, audio, screenshare, room) },
        contact.presence.state,
        contact.id == authProvider.getCurrentUser()?.userDetails?.id,
        // The category is the one the remote contact's role maps to.
        RemoteContact.toContact(contact).type.ordinal
    )

    fun toContact(contact: RemoteContact): Contact = toContact(toEntity(contact))

    fun toContact(contact: ContactEntity): Contact = Contact(
        contact.id,
        contact.firstName,
        contact.lastName,
        contact.name,
        contact.avatarUrl,
        contact.correspondence?.run { Correspondence(emailAddress, extension, phone, mobile, company) } ?: Correspondence(),
        with(contact.flags) { Capabilities(hasChat, hasVideo, hasAudio, hasScreenShare, hasRoom) },
        contact.presence,
        contact.isSelf,
        ContactCategory.values()[contact.type]
    )

    /** The signed-in user's id, null when nobody is signed in. */
    fun currentUserId(): String? = authProvider.getCurrentUser()?.userDetails?.id

    /** The stored contact of a recent room's owner as the app shows it; the store keeps it with the room. */
    fun findContact(contact: ContactEntity?): Contact = toContact(contact!!)

    fun toDomain(contact: ContactEntity): Contact = toContact(contact)
}
