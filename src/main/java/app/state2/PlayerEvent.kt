/*
 * Defines the player's events as a sealed set. Bare objects mark controls and outcomes,
 * PlayerStateChanged carries a new PlayerState and ContentSaved carries a temp file path.
 */
package app.state2

import app.udf.ViewEvent

sealed class PlayerEvent : ViewEvent {
    object Pause : PlayerEvent()
    object Resume : PlayerEvent()
    object Seek : PlayerEvent()
    object Close : PlayerEvent()
    object Skip : PlayerEvent()
    object Rewind : PlayerEvent()
    object Finished : PlayerEvent()
    object ErrorOccurred : PlayerEvent()

    data class PlayerStateChanged(val playerState: PlayerState) : PlayerEvent()

    data class ContentSaved(val tempFile: String) : PlayerEvent()
}
