/*
 * One-time effect for the audio screen; its only case navigates back.
 */
package app.audio

import app.udf.ViewEffect

sealed class AudioEffect : ViewEffect{
    object NavigateBack: AudioEffect()
}
