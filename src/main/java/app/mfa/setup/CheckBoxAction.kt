/*
 * User events for the checkbox step: skip, accept, decline, or a toggle carrying the new checked
 * value.
 */
package app.mfa.setup

import app.udf.ViewEvent

sealed class CheckBoxAction : ViewEvent {
    object Skip : CheckBoxAction()
    object Accept : CheckBoxAction()
    object Decline : CheckBoxAction()
    data class CheckBoxClicked(val isChecked: Boolean) : CheckBoxAction()
}
