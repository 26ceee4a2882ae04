package app.enums

import app.state2.SoundState

/**
 * Names the SoundState codes for logs; anything else is "null".
 */
object SoundStateNames {
    @JvmStatic
    fun nameOf(soundState: Int): String = when (soundState) {
        SoundState.IDLE -> "IDLE"
        SoundState.PAUSED -> "PAUSED"
        SoundState.PLAYING -> "PLAYING"
        else -> "null"
    }
}
