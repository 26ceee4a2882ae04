package app.voicemail.ui

import app.state2.PlayerEvent
import app.state2.PlayerState
import uk.co.prilano.horizon.ui.screens.voicemail.presentation.VoicemailDetailsFragment

/**
 * Called when the user moves the seek bar; seeks the player to the new position.
 * @param progress the new seek bar progress
 */
internal class SeekProgressLambda(private val fragment: VoicemailDetailsFragment) : Function1<Int, Unit> {

    /**
     * Seek bar progress is passed to the player unscaled.
     */
    override fun invoke(progress: Int) {
        fragment.player?.let {
            // pause first while the player is actively playing
            if (it.t() == 3 && it.r() && it.u() == 0) {
                fragment.playbackJob?.h(null)
                fragment.player?.z(false)
            }
        }
        fragment.player?.let {
            it.w(it.e(), progress)
        }
        // Sent even when there is no player, with focus 2 and the new progress.
        fragment.viewModel.onEvent(
            PlayerEvent.PlayerStateChanged(
                PlayerState(
                    focus = 2,
                    current = progress
                )
            )
        )
    }
}
