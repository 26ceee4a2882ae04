package app.codec

/**
 * Identifiers for one SIP session; type defaults to ClockMode.EXTERNAL_CLOCK when omitted.
 */
internal data class SIPSessionDetails(
    val masterId: Long,
    val sessionId: Long,
    val pluginId: Long,
    val type: ClockMode = ClockMode.EXTERNAL_CLOCK
)
