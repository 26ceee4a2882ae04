/*
 * The only presence view event: a chosen Presence value.
 */
package app.presence

import app.call.model.Presence
import app.udf.ViewEvent

sealed class PresenceSelection : ViewEvent {
    data class PresenceStatusSelected(val presenceState: Presence) : PresenceSelection()


}
