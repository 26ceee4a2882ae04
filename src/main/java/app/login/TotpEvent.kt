/*
 * One-time-code screen actions; TotpChanged carries the field's text.
 */
package app.login

import app.udf.ViewEvent

sealed class TotpEvent : ViewEvent {
    object TotpSubmit : TotpEvent()
    object TotpCancel : TotpEvent()
    data class TotpChanged(val text: String) : TotpEvent()
}
