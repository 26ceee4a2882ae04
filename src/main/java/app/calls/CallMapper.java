/*
 * Builds an OngoingCall from a Call by copying its identity, contact, timing, hold, mute,
 * conference, room and thread fields, and by turning the connection state's ordinal into a
 * CallState through ArrayPool.stateOf and a fixed table. The two public int arrays are not read by
 * the mapping.
 */
package app.calls;

import java.time.LocalTime;

import kotlin.NoWhenBranchMatchedException;

import app.call.model.CallState;

import app.call2.Call;

import uk.co.prilano.horizon.domain.entities.core.Contact;
import uk.co.prilano.horizon.domain.entities.core.OngoingCall;

import kotlin.jvm.internal.Intrinsics;

import app.util.ArrayPool;

public final class CallMapper {

    /**
     * Both arrays are public, static and mutable, so a write into either one changes what every
     * other reader sees.
     */
    public static final int[] stateSetAll = {16842755, 16842960, 16842961};
    public static final int[] stateSetEnabled = {16842755, 16842961};

    /**
     * Maps a [Call] to an [OngoingCall] model.
     *
     * @param call The [Call] to be mapped.
     * @return The mapped [OngoingCall] model.
     */
    public static final OngoingCall toOngoingCall(Call call) {
        // Fails at once on a null call, before any field is read.
        Intrinsics.checkNotNullParameter(call, "call");

        // Extract relevant properties from the call
        String callId = call.callId;
        String display = call.display;
        Contact contact = call.contact;
        LocalTime callStartTime = call.callStartTime;
        LocalTime callStopTime = call.callEndTime;
        boolean isOnHold = call.isOnHold;
        boolean isMuteEnabled = call.isMuteEnabled;
        // The ordinal follows the declaration order of the connection-state enum, so reordering
        // its constants changes the CallState each call gets.
        int connectionState = call.connectionState.ordinal();
        boolean isConferenceCall = call.isNWayConference;
        boolean isStartedFromAddParticipant = call.isStartedFromAddParticipant;
        boolean isRoomCall = call.isRoomCall;
        String threadId = call.threadId;
        boolean isRoomWithWebSocket = call.isRoomWithWebSocket;

        // Use stateOf to determine the call state based on connectionState
        CallState callState;
        // stateOf results 0, 1, 2, 5, 6 and 7 become RINGING, 3 and 4 ANSWERED, 8 and 10 ENDED, 9
        // RECONNECTING and 11 BUSY; for example, a result of 4 yields ANSWERED.
        switch (ArrayPool.stateOf(connectionState)) {
            case 0:
            case 1:
            case 2:
            case 5:
            case 6:
            case 7:
                callState = CallState.RINGING;
                break;
            case 3:
            case 4:
                callState = CallState.ANSWERED;
                break;
            case 8:
            case 10:
                callState = CallState.ENDED;
                break;
            case 9:
                callState = CallState.RECONNECTING;
                break;
            case 11:
                callState = CallState.BUSY;
                break;

            // Any result outside 0 to 11 throws, so a new state value needs its own case here.
            default:
                throw new NoWhenBranchMatchedException();
        }

        // Create and return the OngoingCall model
        return new OngoingCall(
                callId,
                display,
                null,
                contact,
                callStartTime,
                callStopTime,
                isOnHold,
                isMuteEnabled,
                callState,
                false,
                false,
                isStartedFromAddParticipant,
                isConferenceCall,
                isRoomCall,
                threadId,
                isRoomWithWebSocket,
                false,
                false
        );
    }
}
