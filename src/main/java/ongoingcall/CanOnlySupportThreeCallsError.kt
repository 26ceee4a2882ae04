/*
 * Supplies the message effect for the three-call limit string.
 */
package ongoingcall

import app.call.ui.CallEffect
import uk.co.prilano.horizon.R

object CanOnlySupportThreeCallsError {
    operator fun invoke() = CallEffect.ShowMessage(R.string.can_only_support_3_calls)
}
