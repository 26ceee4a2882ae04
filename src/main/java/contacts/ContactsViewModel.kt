/*
 * Keeps the list of contacts still to be handled and reacts when one is picked. Each
 * ContactClicked logs the tap, drops that contact from the current list and plays ContactRemoved.
 * It then either dismisses the screen or publishes the shorter list.
 */
package contacts

import app.udf.UdfViewModel
import contactsui.ContactsEffect
import contactsui.ContactsEvent
import contactsui.ContactsState
import dagger.assisted.Assisted
import dagger.assisted.AssistedFactory
import dagger.assisted.AssistedInject
import timber.log.Timber
import app.analytics.Logger2
import uk.co.prilano.horizon.domain.entities.core.Contact

class ContactsViewModel @AssistedInject constructor(
    private val analytics: Logger2,
    @Assisted val contacts: List<Contact>
) : UdfViewModel<ContactsState, ContactsEvent, ContactsEffect>("Contacts", ContactsState(contacts)) {

    @AssistedFactory
    interface Factory {
        fun create(contacts: List<Contact>): ContactsViewModel
    }

    override fun handleEvent(event: ContactsEvent) {
        when (event) {
            is ContactsEvent.ContactClicked -> {
                Timber.tag(viewModelName).d("User selected a contact")
                analytics.logButtonPress("${viewModelName}_contact_selected", viewModelName)
                val selectedContact = event.contact
                // Remove selected contact from list
                val newContactList = state.value.contacts.toMutableList()
                // remove drops only the first equal entry; if the contact is not in the list,
                // nothing is removed but ContactRemoved is still played.
                newContactList.remove(selectedContact)

                // Play effect to indicate contact selected
                playEffect { ContactsEffect.ContactRemoved(selectedContact) }

                // Dismiss screen if all contacts handled
                if (newContactList.isEmpty()) {
                    // When the last contact goes, the state is left unchanged and only Dismiss
                    // follows ContactRemoved.
                    playEffect { ContactsEffect.Dismiss }
                } else {
                    setState { ContactsState(newContactList) }
                }
            }
        }
    }

    companion object
}
