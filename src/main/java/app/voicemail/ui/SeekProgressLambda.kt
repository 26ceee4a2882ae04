package app.voicemail.ui

import app.state2.PlayerEvent
import app.state2.PlayerState
import app.state2.SoundState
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
            if (it.playbackState == 3 && it.playWhenReady && it.playbackSuppressionReason == 0) {
                fragment.playbackJob?.cancel(null)
                fragment.player?.playWhenReady = false
            }
        }
        fragment.player?.let {
            it.seekTo(it.currentMediaItemIndex, progress.toLong())
        }
        // Sent even when there is no player, with focus 2 and the new progress.
        fragment.viewModel.onEvent(
            PlayerEvent.PlayerStateChanged(
                PlayerState(
                    soundState = SoundState.PAUSED,
                    trackPosition = progress.toLong()
                )
            )
        )
    }
}
