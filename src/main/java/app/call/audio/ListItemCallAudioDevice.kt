/*
 * Pairs a call audio device with a flag marking it selected.
 */
package app.call.audio

import app.callaudio.CallAudioDevice

data class ListItemCallAudioDevice(
    val isSelected: Boolean,
    @JvmField
    val callAudioDevice: CallAudioDevice,
)
