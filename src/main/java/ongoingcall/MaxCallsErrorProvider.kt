/*
 * Supplies a show-message effect carrying the maximum-call-count string resource.
 */
package ongoingcall

import app.call.ui.CallEffect
import uk.co.prilano.horizon.R

internal object MaxCallsErrorProvider : () -> Any {
    override fun invoke(): Any = CallEffect.ShowMessage(R.string.can_only_support_3_calls)
}
