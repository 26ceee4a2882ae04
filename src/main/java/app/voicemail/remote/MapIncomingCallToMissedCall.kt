/*
 * Turns an incoming call event and the time it was missed into a stored missed-call record,
 * replacing a null diverted-from value with an empty string.
 */
package app.voicemail.remote

import app.data.model.LocalMissedCall
import java.time.LocalDateTime
import uk.co.prilano.horizon.domain.entities.events.CallIncoming

class MapIncomingCallToMissedCall(val call: CallIncoming, val time: LocalDateTime) {

    fun map() : LocalMissedCall {
        return LocalMissedCall(call.callId, call.displayName, call.divertedFrom ?: "", time)
    }
}
