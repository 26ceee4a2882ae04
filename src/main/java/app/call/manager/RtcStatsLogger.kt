/*
 * Logs each RTCStatsReport it receives as an event for the captured call id, using the report's
 * toString text.
 */
package app.call.manager

import org.webrtc.RTCStatsReport

internal class RtcStatsLogger(
    private val manager: CallManagerImpl,
    private val callId: String,
) : Function1<RTCStatsReport, Unit> {
    override fun invoke(report: RTCStatsReport) {
        manager.callLogger.logEvent(callId, report.toString())
    }
}
