/*
 * TOTP input events: submit, resend, clear, or a change carrying the new text.
 */
package app.mfa.setup

import app.udf.ViewEvent

sealed class TotpAction : ViewEvent {
    object TotpSubmit : TotpAction()

    object TotpResend : TotpAction()

    object TotpClear : TotpAction()

    data class TotpChanged(val text: String) : TotpAction()
}
