/*
 * Gives the call screen its own names for the engine's CallConnectionState values, and builds the
 * screen's OngoingCall from a call's fields. The constants are plain aliases of enum entries, so
 * comparing a state with one of them compares it with that entry. The OngoingCall function keeps
 * the engine's parameter names and renames just three on the way through: callStartTime becomes
 * startTime, callEndTime becomes endTime and isMuteEnabled becomes isOnMute. Every other argument
 * passes on under the same name.
 */
package ongoingcall

import app.call2.CallConnectionState
import app.call.model.CallState
import java.time.LocalTime
import uk.co.prilano.horizon.domain.entities.core.Contact
import uk.co.prilano.horizon.domain.entities.core.OngoingCall

// The call screen's names for the engine's connection states, grouped as the screen maps them:
// still ringing, answered, and the four ends.
internal val CONNECTION_STATE_NULL = CallConnectionState.NOT_STARTED
/**
 * Both of the engine's connecting values get a screen name.
 */
internal val CONNECTION_STATE_DIALING = CallConnectionState.CONNECTING
internal val CONNECTION_STATE_RESOLVING_HOSTNAME = CallConnectionState.STILL_CONNECTING
/**
 * The engine splits outgoing ringing by whether early media is played, and each of the two values
 * gets its own name; incoming ringing gets a third.
 */
internal val CONNECTION_STATE_REMOTE_DEVICE_RINGING = CallConnectionState.RINGING_OUTGOING_WITHOUT_EARLY_MEDIA
internal val CONNECTION_STATE_INITIATATING_PPD = CallConnectionState.RINGING_OUTGOING_WITH_EARLY_MEDIA
internal val CONNECTION_STATE_INITIATA_TERMINATION = CallConnectionState.RINGING_INCOMING
internal val CONNECTION_STATE_CALL_ACTIVE = CallConnectionState.CONNECTED
internal val CONNECTION_STATE_INCOMING_RINGING = CallConnectionState.RECONNECTED
internal val CONNECTION_STATE_CALL_TERMINATED = CallConnectionState.HANG_UP
internal val CONNECTION_STATE_RECONNECTING = CallConnectionState.RECONNECTING
internal val CONNECTION_STATE_ERROR_STATE = CallConnectionState.ERROR
internal val CONNECTION_STATE_OUTGOING_BUSY = CallConnectionState.BUSY

/**
 * Builds the screen's [OngoingCall] from the engine call's fields, under the engine's names.
 */
internal fun OngoingCall(
    id: String,
    displayName: String,
    divertedFrom: String?,
    contact: Contact?,
    callStartTime: LocalTime?,
    callEndTime: LocalTime?,
    isOnHold: Boolean,
    isMuteEnabled: Boolean,
    state: CallState,
    isNWayConference: Boolean,
    isStartedFromAddParticipant: Boolean,
    isRoomCall: Boolean,
    threadId: String?,
    isRoomWithWebSocket: Boolean,
    showTabBar: Boolean,
    showParticipantDetails: Boolean,
) = OngoingCall(
    id = id,
    displayName = displayName,
    divertedFrom = divertedFrom,
    contact = contact,
    startTime = callStartTime,
    endTime = callEndTime,
    isOnHold = isOnHold,
    isOnMute = isMuteEnabled,
    state = state,
    isNWayConference = isNWayConference,
    isStartedFromAddParticipant = isStartedFromAddParticipant,
    isRoomCall = isRoomCall,
    threadId = threadId,
    isRoomWithWebSocket = isRoomWithWebSocket,
    showTabBar = showTabBar,
    showParticipantDetails = showParticipantDetails,
)
