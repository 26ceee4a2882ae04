/*
 * Turns the first current call in the call state into the ongoing-call header, resetting to
 * defaults when there is no call and otherwise rebuilding every field from that call.
 */
package app.bottomnav

import app.call2.CallState
import app.call2.CallConnectionState
import ui.state.OngoingCallHeaderState

class OngoingCallStateCollector(private val service: OngoingCallHeaderStateService) {

    suspend fun collect(state: CallState) {
        val call = state.currentCalls.firstOrNull()
        if (call == null) {
            // No active call, so the header goes back to its default values.
            service.mutableState.value = OngoingCallHeaderState()
        } else {
            // The current state is not read inside the block; a fresh header replaces it.
            service.setState {
                // A null audioStats counts as good quality, so the bad-quality header stays
                // hidden.
                val isBadAudioQualityHeader = call.audioStats?.isGoodQuality == false
                // A call that is hanging up keeps its data but hides the header.
                val isVisible = call.connectionState != CallConnectionState.HANG_UP
                OngoingCallHeaderState(
                    isVisible = isVisible,
                    isBadQualityCallHeaderVisible = isBadAudioQualityHeader,
                    isAvatarVisible = call.contact != null,
                    isAvatarImageVisible = call.contact == null,
                    name = call.display,
                    isMuteEnabled = call.isMuteEnabled,
                    isOnHold = call.isOnHold,
                    // A missing device or a type of 0 falls back to 2
                    audioDeviceType = state.selectedAudioDevice?.type?.takeUnless { it == 0 } ?: 0x2,
                    contact = call.contact
                )}
        }
    }
}
