/*
 * Turns each CallState into a device list with selection flags and passes the resulting update to
 * the view model.
 */
package app.callaudio.state

import app.call.audio.ListItemCallAudioDevice
import app.call2.CallState
import uk.co.prilano.horizon.ui.screens.evnevio.audio.data.CallAudioViewModel

class CallStateUpdateReference(
    private val viewModel: CallAudioViewModel
) : suspend (CallState) -> Unit {

    override suspend fun invoke(callState: CallState) {
        // A device is marked selected when its name equals the selected device's name; with no
        // selected device, none is marked.
        val availableDevices = callState.availableDevices.map {
            ListItemCallAudioDevice(
                isSelected = it.name == (callState.selectedAudioDevice?.name),
                callAudioDevice = it
            )
        }
        val state = DeviceListUpdate(availableDevices)
        viewModel.updateState(state)
    }
}
