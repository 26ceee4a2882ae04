/*
 * Pairs an Int sound state with a Long track position, and prints the sound state through
 * `SoundStateNames.nameOf`.
 */
package app.state2

import app.enums.SoundStateNames

data class PlayerState(
        val soundState: Int,
        val trackPosition: Long
) {
    override fun toString(): String {
        return "PlayerState(soundState=${SoundStateNames.nameOf(soundState)}, trackPosition=$trackPosition)"
    }
}
