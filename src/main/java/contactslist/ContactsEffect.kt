/*
 * One-shot effects for the contacts screen: nothing, opening the start-call screen for a contact
 * and call, or showing a message.
 */
package contactslist

import androidx.annotation.StringRes
import app.udf.ViewEffect
import uk.co.prilano.horizon.R
import uk.co.prilano.horizon.domain.entities.core.Contact
import uk.co.prilano.horizon.domain.entities.core.OngoingCall

sealed class ContactsEffect : ViewEffect {
    object NoOpEffect : ContactsEffect()

    data class OpenStartCallScreenEffect(
        val contact: Contact,
        val ongoingCall: OngoingCall
    ) : ContactsEffect()

    /**
     * Defaults to the generic error string when no message is given.
     */
    data class ShowMessageEffect(@StringRes val message: Int = R.string.error_generic) :
        ContactsEffect()
}
