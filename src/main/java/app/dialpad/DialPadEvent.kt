/*
 * Events the dial pad view sends: call and clear actions, digit removal, presses and long presses,
 * edits to the text, and changes of the selected call.
 */
package app.dialpad

import app.udf.ViewEvent

sealed class DialPadEvent : ViewEvent {
  object CallButtonClicked : DialPadEvent()
  object ClearDialPad : DialPadEvent()
  /**
   * Each edit event carries start and end positions alongside its value.
   */
  data class ButtonRemoveClicked(val start: Int, val end: Int) : DialPadEvent()
  data class DialPadNumberButtonClicked(val number: String, val start: Int, val end: Int) : DialPadEvent()
  data class DialPadNumberLongClicked(val character: String, val start: Int, val end: Int) : DialPadEvent()
  data class DialNumberTextChanged(val dialNumber: String) : DialPadEvent()
  data class SelectedCallIdUpdated(val selectedCallId: String?) : DialPadEvent()
}
