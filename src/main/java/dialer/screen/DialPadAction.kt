/*
 * View events sent from the dial pad screen: button clicks, long presses, selected-call updates
 * and typed text changes.
 */
package dialer.screen

import app.udf.ViewEvent

sealed class DialPadAction : ViewEvent {
    /**
     * The click, long-click and remove events all carry start and end values alongside their
     * input.
     */
    data class DialPadNumberButtonClicked(
        val number: String,
        val start: Int,
        val end: Int,
    ) : DialPadAction()

    data class DialPadNumberLongClicked(val character: String, val start: Int, val end: Int) :
        DialPadAction()

    object ButtonCallClicked : DialPadAction()
    object ButtonBackClicked : DialPadAction()
    data class ButtonRemoveClicked(val start: Int, val end: Int) : DialPadAction()
    data class SelectedCallIdUpdated(val selectedCallId: String?) : DialPadAction()
    data class DialNumberTextChanged(val dialNumber: String) : DialPadAction()
}
