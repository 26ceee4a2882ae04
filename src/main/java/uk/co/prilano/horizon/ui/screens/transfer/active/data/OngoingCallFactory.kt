package uk.co.prilano.horizon.ui.screens.transfer.active.data

import app.call.model.CallState
import java.time.LocalTime
import uk.co.prilano.horizon.domain.entities.core.Contact
import uk.co.prilano.horizon.domain.entities.core.OngoingCall

/**
 * Builds an [OngoingCall] under the names this page uses for its fields: originCallerId is the
 * display name, title the contact, isMuted the hold flag and hasMuteEnabled the mute flag.
 */
internal fun OngoingCall(
    callId: String,
    originCallerId: String,
    title: Contact?,
    startCallTime: LocalTime?,
    endCallTime: LocalTime?,
    isMuted: Boolean,
    hasMuteEnabled: Boolean,
    state: CallState
) = OngoingCall(
    id = callId,
    displayName = originCallerId,
    contact = title,
    startTime = startCallTime,
    endTime = endCallTime,
    isOnHold = isMuted,
    isOnMute = hasMuteEnabled,
    state = state
)
