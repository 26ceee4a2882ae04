package addparticipant.contacts.ui

import app.contacts.list2.ContactTransferAdapter
import app.contacts2.CallsScreenAction

/** The contacts page's click listener that runs an action: the app's SettingsClickListener. */
internal typealias SettingsClickListener = unnamed.SettingsClickListener

/** [SearchBarBinder.contactAdapter], the page's contact list adapter, under the name the page uses. */
internal var SearchBarBinder.sharedBinding: ContactTransferAdapter?
    get() = contactAdapter
    set(value) {
        contactAdapter = value
    }

/** The string resource of the message to show. */
internal val CallsScreenAction.ShowMessage.messageResId: Int
    get() = message
