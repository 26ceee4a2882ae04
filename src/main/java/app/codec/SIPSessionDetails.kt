package app.codec

/**
 * Identifiers for one SIP session. status is 1 (ClockMode's MASTER) for a session registered as
 * the user, and 0 for a helper session or one not registered yet.
 */
data class SipSessionDetails(
    val masterId: Long,
    val sessionId: Long,
    val pluginId: Long,
    val status: Int = 0
)
