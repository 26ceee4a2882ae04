/*
 * A closed set of one-off view effects the contact list screen can emit; only the contact-detail
 * effect carries data.
 */
package app.contacts.list

import app.udf.ViewEffect
import uk.co.prilano.horizon.domain.entities.core.Contact

sealed class ContactListAction : ViewEffect {
    object BackPressedAction : ContactListAction()

    object SearchClickedAction : ContactListAction()

    object AddContactAction : ContactListAction()

    data class OpenContactDetailAction(val contact: Contact) : ContactListAction()

}
