/*
 * Builds a CallAudioState holding only the stored device list; the incoming state is not read.
 */
package app.callaudio.state

import app.call.audio.ListItemCallAudioDevice

class DeviceListUpdate(
    private val availableDevices: List<ListItemCallAudioDevice>
) : (CallAudioState) -> CallAudioState {

    override fun invoke(state: CallAudioState): CallAudioState {
        return CallAudioState(
            availableDevices = availableDevices
        )
    }
}
