/*
 * Holds the whole call screen as one immutable ViewState snapshot: lists of calls, participants
 * and audio devices, plus flags for the dial pad, warnings, mute, hold and speaker. Because it is
 * a data class, every change is made with copy, and two snapshots with equal fields compare equal.
 */
package app.call.ui

import app.callaudio.CallAudioDevice
import app.udf.ViewState
import java.time.LocalDateTime
import uk.co.prilano.horizon.domain.entities.core.OngoingCall
import uk.co.prilano.horizon.domain.entities.core.RoomParticipant

data class CallScreenState(
    val audioDevice: CallAudioDevice? = null,
    val showDialPad: Boolean = false,
    val calls: List<OngoingCall> = emptyList(),
    val callInFocusIndex: Int = 0,
    val handledRequests: List<LocalDateTime> = emptyList(),
    val showBadCallQualityHeader: Boolean = false,
    val didInitiateTransfer: Boolean = false,
    val isAddToNWayConfAvailable: Boolean = false,
    val showForbiddenWarning: Boolean = false,
    val isPermissionsGranted: Boolean = true,
    val showParticipants: Boolean = false,
    val isRoomCallWithParticipants: Boolean = false,
    val participants: List<RoomParticipant> = emptyList(),
    val showMaxCallsWarning: Boolean = false,
    val allCalls: List<OngoingCall> = emptyList(),
    val muted: Boolean = false,
    val onHold: Boolean = false,
    val audioDevices: List<CallAudioDevice> = emptyList(),
    val loudSpeakerOn: Boolean = false,
    val hasTwoOtherCalls: Boolean = false,
): ViewState {
    // The names the call screen reads the calls and the focused one under.
    val otherParticipants: List<OngoingCall> get() = allCalls

    /**
     * Returns callInFocusIndex unchanged, so after copy(callInFocusIndex = 2) it reads 2 even when
     * fewer calls exist; nothing here bounds it.
     */
    val focusedCallIndex: Int get() = callInFocusIndex

    companion object {
        /**
         * Every argument here equals its constructor default, and the fields not passed take their
         * defaults too, so initial equals CallScreenState(). Changing a default in the constructor
         * changes initial only for the fields not passed here.
         */
        val initial = CallScreenState(
            audioDevice = null,
            showDialPad = false,
            calls = emptyList(),
            callInFocusIndex = 0,
            handledRequests = emptyList(),
            showBadCallQualityHeader = false,
            didInitiateTransfer = false,
            isAddToNWayConfAvailable = false,
            showForbiddenWarning = false,
            isPermissionsGranted = true,
            showParticipants = false,
            isRoomCallWithParticipants = false,
            participants = emptyList(),
        )
    }
}
