/*
 * Converts stored missed-call records one to one into the app's MissedCall model, keeping their
 * order, so an empty list yields an empty list.
 */
package app.voicemail.remote

import app.call.model.MissedCall
import app.data.model.LocalMissedCall

class MapMissedCallsToMissedCalls(val missedCalls: List<LocalMissedCall>) {
    fun map(): List<MissedCall> {
        return missedCalls.map {
            MissedCall(it.callId, it.from, it.displayName, it.dateTime)
        }
    }
}
