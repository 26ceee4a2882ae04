/*
 * Maps a dialpad character to an Android ToneGenerator DTMF tone and plays it on the injected
 * generator.
 */
package app.dtmf

import android.media.ToneGenerator

class ToneDigitPlayer(
    private val generator: ToneGenerator
) : DigitPlayer {

    override fun play(c: Char) {
        // Star and hash map to the DTMF star and pound tones, while letters such as 'A' fall
        // through to the beep.
        val tone = when (c) {
            '0' -> ToneGenerator.TONE_DTMF_0
            '1' -> ToneGenerator.TONE_DTMF_1
            '2' -> ToneGenerator.TONE_DTMF_2
            '3' -> ToneGenerator.TONE_DTMF_3
            '4' -> ToneGenerator.TONE_DTMF_4
            '5' -> ToneGenerator.TONE_DTMF_5
            '6' -> ToneGenerator.TONE_DTMF_6
            '7' -> ToneGenerator.TONE_DTMF_7
            '8' -> ToneGenerator.TONE_DTMF_8
            '9' -> ToneGenerator.TONE_DTMF_9
            '*' -> ToneGenerator.TONE_DTMF_S
            '#' -> ToneGenerator.TONE_DTMF_P
            // Characters without a DTMF tone play a plain beep.
            else -> ToneGenerator.TONE_PROP_BEEP
        }

        // The second argument is the duration in milliseconds, so each press sounds for 200 ms.
        generator.startTone(tone, 200)
    }

    companion object
}
