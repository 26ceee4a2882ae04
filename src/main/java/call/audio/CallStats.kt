/*
 * Mutable call metrics holder; every field starts at zero until assigned.
 */
package call.audio

class CallStats {
    var roundTripTime = 0.0
    var jitter = 0L
    var packetsReceived = 0L
    var lossRatio = 0.0

    companion object
}
