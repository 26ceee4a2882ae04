package app.call2

import app.callaudio.CallAudioDevice

public data class CallState(
    val currentCalls: List<Call> = emptyList(),
    val incomingCalls: List<IncomingCallData> = emptyList(),
    val previousCalls: List<Call> = emptyList(),
    val selectedAudioDevice: CallAudioDevice? = null,
    val availableDevices: List<CallAudioDevice> = emptyList(),
    val outgoingCallRegistrationFailed: Boolean = false
) {
    // Device after the selected one, wrapping around to the first; null when there are none.
    internal fun nextAudioDevice(): CallAudioDevice? {
        // indexOf gives -1 when nothing is selected or the selection is no longer available, so
        // this picks index 0. With three devices and the third selected, 3 wraps to 0.
        val nextIndex = (availableDevices.indexOf(selectedAudioDevice) + 1)
            .let { index ->
                if (availableDevices.size > index) index else 0
            }
        return availableDevices.getOrNull(nextIndex)
    }

    // A call is live while any call is current (NotificationOngoingCallService stops when none is).
    val hasLive: Boolean get() = currentCalls.isNotEmpty()

    companion object {
        /**
         * Every field takes its default: no calls and no devices.
         */
        val EMPTY = CallState()
    }
}
