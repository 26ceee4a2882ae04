/*
 * Immutable screen state listing selectable devices, empty unless the caller supplies them.
 */
package app.audio

import app.call.audio.ListItemCallAudioDevice
import app.udf.ViewState

data class AudioState(
    val availableDevices: List<ListItemCallAudioDevice> = emptyList()
) : ViewState
