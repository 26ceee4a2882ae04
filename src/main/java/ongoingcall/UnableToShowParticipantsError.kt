/*
 * Supplies the message effect for the unable-to-show-participants string.
 */
package ongoingcall

import app.call.ui.CallEffect
import uk.co.prilano.horizon.R

object UnableToShowParticipantsError {
    operator fun invoke() = CallEffect.ShowMessage(R.string.error_unable_to_show_participants)
}
