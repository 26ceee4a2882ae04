package app.call.model

/**
 * Presence states with their numeric codes
 */
enum class Presence(val code: Int) {
    /**
     * Codes are given explicitly, so they do not follow declaration order. Each code should stay
     * unique.
     */
    OFFLINE(0),
    DND(1),
    AVAILABLE(2),
    AWAY(3),
    CALL(4),
    MEETING(5),
    UNKNOWN(6),
    BUSY(7)
}
