/*
 * Declares a singleton object with no members that implements ViewState.
 */
package app.placeholder

import app.udf.ViewState

object PlaceholderIntent : ViewState
