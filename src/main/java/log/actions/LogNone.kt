/*
 * Single field-free ViewState object for the log screen, holding nothing.
 */
package log.actions

import app.udf.ViewState

object LogNone : ViewState
