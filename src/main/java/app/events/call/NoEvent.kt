/*
 * A single stateless object that serves as a view state with no data.
 */
package app.events.call

import app.udf.ViewState

object NoEvent : ViewState
