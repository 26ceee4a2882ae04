/*
 * Stateless singleton ViewState that carries no data.
 */
package app.tabs

import app.udf.ViewState

object HiddenState : ViewState
