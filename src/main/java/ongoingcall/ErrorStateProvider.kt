/*
 * Supplies the dismiss effect on every invocation, reading no call state.
 */
package ongoingcall

import app.call.ui.CallEffect

object ErrorStateProvider: () -> Any {
    override fun invoke(): Any  = CallEffect.Dismiss
}
