/*
 * Supplies the message effect for the contact error string.
 */
package ongoingcall

import app.call.ui.CallEffect
import uk.co.prilano.horizon.R

object ContactError {
    operator fun invoke() = CallEffect.ShowMessage(R.string.error_contact)
}
