/*
 * Holds the call screen's view state: selected call, page and tab colours.
 */
package app.call.ui2

import app.udf.ViewState

data class State(
  val selectedCallId: String?,
  val selectedScreen: Int,
  val activeBackgroundColor: Int,
  val contactsBackgroundColor: Int,
  val dialpadBackgroundColor: Int,
): ViewState
