/*
 * Dial pad state; it defaults to an empty number, a hidden remove button and no selected call.
 */
package app.dialpad

import app.udf.ViewState

data class State(
  val dialNumber: String = "",
  val isRemoveButtonVisible: Boolean = false,
  val selectedCallId: String? = null
) : ViewState
