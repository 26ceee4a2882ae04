package app.state2

/**
 * The codes of PlayerState.soundState, named by SoundStateNames.nameOf. Moving the seek bar leaves
 * the player PAUSED.
 */
object SoundState {
    const val IDLE = 1
    const val PAUSED = 2
    const val PLAYING = 3
}
