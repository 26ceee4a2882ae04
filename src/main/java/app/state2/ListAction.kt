/*
 * Defines the list screen's actions as a sealed set; only OpenVoicemail carries data, the chosen
 * message.
 */
package app.state2

import app.udf.ViewEffect
import uk.co.prilano.horizon.domain.entities.core.VoicemailMessage

sealed class ListAction : ViewEffect {
    object Refresh : ListAction()
    object Back : ListAction()
    data class OpenVoicemail(val voicemailMessage: VoicemailMessage) : ListAction()
}
