package app.addparticipant

import app.dialpad.CallEffect

/**
 * Supplies a [CallEffect.CallEmergencyService] effect for [message].
 */
class ErrorMessageProvider(
    private val message: String
) : () -> CallEffect.CallEmergencyService {
    /**
     * Each call builds a new effect from the same stored message.
     */
    override fun invoke() = CallEffect.CallEmergencyService(
        message
    )
}
