/*
 * Stateless effect that emits ClipboardAction.Cleared each time it is invoked.
 */
package mfasetup.state

import app.mfa.setup.ClipboardAction

object ShowMfaEffect : Effect<ClipboardAction> {
    override fun invoke(): ClipboardAction = ClipboardAction.Cleared
}
