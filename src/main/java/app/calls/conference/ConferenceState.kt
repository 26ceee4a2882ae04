/*
 * View state: nullable selected call id, selected screen, maximum-calls flag and @ColorInt
 * backgrounds for the active, contacts and dialpad screens.
 */
package app.calls.conference

import androidx.annotation.ColorInt
import app.udf.ViewState

data class ConferenceState(
  val selectedCallId: String?,
  val selectedScreen: Int,
  val maximumCalls: Boolean,
  @ColorInt val activeBackgroundColor: Int,
  @ColorInt val contactsBackgroundColor: Int,
  @ColorInt val dialpadBackgroundColor: Int
) : ViewState {
  /**
   * Leaves out maximumCalls, which is then false.
   */
  constructor(
    selectedCallId: String?,
    selectedScreen: Int,
    @ColorInt activeBackgroundColor: Int,
    @ColorInt contactsBackgroundColor: Int,
    @ColorInt dialpadBackgroundColor: Int
  ) : this(selectedCallId, selectedScreen, false, activeBackgroundColor, contactsBackgroundColor, dialpadBackgroundColor)
}
