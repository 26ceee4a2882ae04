/*
 * A singleton view state that carries no data.
 */
package app.navigation2

import app.udf.ViewState

object DismissAction : ViewState
