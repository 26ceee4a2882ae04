package app.call.manager

import call.audio.CallAudioStats
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.cancel
import org.webrtc.RTCStatsReport

/**
 * Reads the received audio's loss and jitter from one stats report into the call's quality
 * monitor and its audioStats. Stops the polling scope once the call is gone.
 */
internal class CallQualityStatsCallback(
    private val manager: CallManagerImpl,
    private val callId: String,
    private val scope: CoroutineScope,
) : (RTCStatsReport) -> Unit {
    override fun invoke(report: RTCStatsReport) {
        val call = manager.callStateStore.findCall(callId)
        val monitor = manager.qualityMonitors[callId]
        if (call == null || monitor == null) {
            scope.cancel()
            return
        }
        val inbound = report.statsMap.values.firstOrNull {
            it.type == "inbound-rtp" && it.members["kind"] == "audio"
        } ?: return
        val lost = (inbound.members["packetsLost"] as? Number)?.toLong() ?: 0L
        monitor.packetsReceived = (inbound.members["packetsReceived"] as? Number)?.toLong() ?: 0L
        // Jitter is reported in seconds; the stats keep milliseconds.
        monitor.jitter = (((inbound.members["jitter"] as? Number)?.toDouble() ?: 0.0) * 1000).toLong()
        monitor.lossRatio = if (lost + monitor.packetsReceived > 0) lost.toDouble() / (lost + monitor.packetsReceived) else 0.0
        manager.callStateStore.updateCall(call.copy(audioStats = CallAudioStats(monitor.lossRatio, monitor.jitter)))
    }
}
