/*
 * Defines the one-off view effects a contact picker emits: dismiss, back, confirm and clear
 * search, plus a message and contact-bearing effects for added contacts or opening a chat.
 */
package app.contacts.picker

import androidx.annotation.StringRes
import app.udf.ViewEffect
import uk.co.prilano.horizon.R
import uk.co.prilano.horizon.domain.entities.core.Contact

sealed class ContactPickerEvent : ViewEffect {
    object DismissEvent : ContactPickerEvent()

    object BackEvent : ContactPickerEvent()

    object ConfirmEvent : ContactPickerEvent()

    /**
     * Without an explicit id, the message defaults to the contact-already-selected string
     * resource.
     */
    data class ShowMessage(
        @StringRes val message: Int = R.string.contact_already_selected,
    ) : ContactPickerEvent()

    data class ContactAdded(val contact: Contact) : ContactPickerEvent()

    object ClearSearchEvent : ContactPickerEvent()

    data class OpenChatDetailScreen(val contact: Contact) : ContactPickerEvent()
}
