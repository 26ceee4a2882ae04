/*
 * Defines the list screen's events as a sealed set; VoicemailClicked alone carries a payload, the
 * message that was clicked.
 */
package app.state2

import app.udf.ViewEvent
import uk.co.prilano.horizon.domain.entities.core.VoicemailMessage

sealed class ListEvent : ViewEvent {
    object Loaded : ListEvent()
    object Refreshed : ListEvent()
    object Selected : ListEvent()
    object Retried : ListEvent()
    data class VoicemailClicked(val voicemailMessage: VoicemailMessage) : ListEvent()
}
