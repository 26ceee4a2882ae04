/*
 * Rebuilds the call screen state from the active and other call lists, the call manager state and
 * the audio device, recomputing the derived flags on each invocation.
 */
package ongoingcall

import app.call.ui.CallScreenState
import app.call2.CallState
import app.callaudio.CallAudioDevice
import uk.co.prilano.horizon.domain.entities.core.OngoingCall

internal class SetActiveCallsStateReducer(
    private val activeCalls: List<OngoingCall>,
    private val otherCalls: List<OngoingCall>,
    private val callManagerState: CallState,
    private val connectionInfo: CallAudioDevice?
) : (CallScreenState) -> CallScreenState {
    override fun invoke(state: CallScreenState): CallScreenState {
        // An out-of-range focus index yields null, so the room flag falls back to false.
        val currentCall = activeCalls.getOrNull(state.callInFocusIndex)
        val isCurrentRoom = currentCall?.isRoomCall ?: false
        val twoOthers = otherCalls.size == 2
        // Missing audio stats do not count as bad quality; only an explicit false does.
        val badQuality = callManagerState.currentCalls.any {
            it.audioStats?.isGoodQuality == false
        }

        return state.copy(
            audioDevice = connectionInfo,
            calls = activeCalls,
            showBadCallQualityHeader = badQuality,
            hasTwoOtherCalls = twoOthers,
            isRoomCallWithParticipants = isCurrentRoom
        )
    }

}
