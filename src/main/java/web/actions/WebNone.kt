/*
 * Single field-free ViewState object for the web screen, holding nothing.
 */
package web.actions

import app.udf.ViewState

object WebNone : ViewState
