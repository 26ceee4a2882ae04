/*
 * Single event for the audio screen, carrying the device the user picked.
 */
package app.audio

import app.callaudio.CallAudioDevice
import app.udf.ViewEvent

sealed class AudioEvent : ViewEvent{
        data class AudioOptionSelected(val selectedAudioDevice: CallAudioDevice) : AudioEvent()
}
