/*
 * Plays a sound for one dialled character, with no return value.
 */
package app.dtmf

interface DigitPlayer {
    fun play(c: Char)
}
