package groupdetail

import evnevio.contract.OngoingCallEffect
import uk.co.prilano.horizon.R

/**
 * Provides the effect that shows the internet error message.
 */
object ErrorStateProvider : () -> OngoingCallEffect {
    /**
     * The message is a string resource id; no error details are passed along.
     */
    override fun invoke(): OngoingCallEffect = OngoingCallEffect.ShowMessageEffect(
        message = R.string.error_internet,
    )
}
