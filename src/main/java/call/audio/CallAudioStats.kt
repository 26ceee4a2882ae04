/*
 * Holds one audio loss ratio and jitter reading with a quality check.
 */
package call.audio

data class CallAudioStats(
    val audioPacketLossRatio: Double,
    val audioJitter: Long
) {
    val isGoodQuality: Boolean
        get() = audioPacketLossRatio <= 0.05 && audioJitter <= 50

    companion object
}
