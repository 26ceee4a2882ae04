/*
 * Defines the voicemail detail screen's actions as a sealed set, so a `when` over `DetailAction`
 * can be exhaustive. Bare objects stand for plain commands, and data classes carry the path, text
 * or contact their action needs.
 */
package app.state2

import app.udf.ViewEffect
import uk.co.prilano.horizon.domain.entities.core.Contact

sealed class DetailAction : ViewEffect {
    object NavigateBack : DetailAction()
    object DeleteVoicemail : DetailAction()
    data class PlayVoicemail(val tempFile: String) : DetailAction()
    object Retry : DetailAction()
    data class ReplayVoicemail(val tempFile: String) : DetailAction()
    data class SaveContent(val content: String) : DetailAction()
    data class ShowErrorMessage(val text: String?) : DetailAction()
    object Dismiss : DetailAction()
    /**
     * Contact and name are nullable but number is not, so this action always carries a number.
     */
    data class OpenUserProfile(
        val contact: Contact?,
        val name: String?,
        val number: String
    ) : DetailAction()
}
