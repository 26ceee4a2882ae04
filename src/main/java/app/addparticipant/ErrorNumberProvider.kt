package app.addparticipant

import app.dialpad.CallEffect
import uk.co.prilano.horizon.R

/**
 * Supplies the effect that shows the number error message.
 */
object ErrorNumberProvider : () -> CallEffect {
    /**
     * Holds only a string resource id; the text is resolved where it is shown.
     */
    override fun invoke() = CallEffect.ShowMessage(
        messageRes = R.string.error_number
    )
}
