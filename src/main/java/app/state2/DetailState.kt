/*
 * Holds the detail screen's state: a fixed voicemail message beside mutable screen, player and
 * media-path fields.
 */
package app.state2

import uk.co.prilano.horizon.domain.entities.core.VoicemailMessage
import app.udf.ViewState

data class DetailState(
        var screenState: Int,
        var playerState: PlayerState,
        val voicemailMessage: VoicemailMessage,
        var mediaContentPath: String?
) : ViewState {
    /**
     * Prints screenState through `LoadState.nameOf` rather than as a raw Int.
     */
    override fun toString(): String {
        return "State(screenState=${LoadState.nameOf(screenState)}, playerState=$playerState, " +
                "voicemailMessage=$voicemailMessage, mediaContentPath=$mediaContentPath)"
    }

    companion object
}
