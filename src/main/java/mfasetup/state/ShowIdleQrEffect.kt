/*
 * Stateless effect that emits ClipboardAction.Idle each time it is invoked.
 */
package mfasetup.state

import app.mfa.setup.ClipboardAction

object ShowIdleQrEffect : Effect<ClipboardAction> {
    override fun invoke(): ClipboardAction = ClipboardAction.Idle
}
