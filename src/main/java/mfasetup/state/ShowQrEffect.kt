/*
 * Stateless effect that emits ClipboardAction.Copied each time it is invoked.
 */
package mfasetup.state

import app.mfa.setup.ClipboardAction

object ShowQrEffect : Effect<ClipboardAction> {
    override fun invoke(): ClipboardAction = ClipboardAction.Copied
}
