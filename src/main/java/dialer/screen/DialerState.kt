/*
 * Dialer view state, which defaults to an empty number, a hidden remove button and no selected
 * call.
 */
package dialer.screen

import app.udf.ViewState

data class DialerState(
    val dialNumber: String = "",
    val isRemoveButtonVisible: Boolean = false,
    val selectedCallId: String? = null
) : ViewState
