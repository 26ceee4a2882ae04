package ongoingcall

import app.call.ui.CallEffect
import app.call2.CallState
import preferences.PreferencesStore
import uk.co.prilano.horizon.domain.entities.core.OngoingCall

// The call engine's state under the names the call screen reads.

/** Whether the first current call is muted. */
internal val CallState.isCallMuted get() = currentCalls.firstOrNull()?.isMuteEnabled ?: false

internal val CallState.availableAudioDevices get() = availableDevices

/** The room contact left while its call was still up, if any. */
internal fun PreferencesStore.pendingLeaveRoomContact() = getRoomPendingLeave()

/**
 * Reported once the call screen has finished after its last call ([calls] are the calls it
 * showed): the screen is dismissed.
 */
internal class CallClosed(val calls: List<OngoingCall>) : () -> CallEffect {
    override fun invoke(): CallEffect = CallEffect.Finish
}
