package groupdetail

import evnevio.contract.OngoingCallEffect
import uk.co.prilano.horizon.domain.entities.call.OutgoingCallRequest

/**
 * Provides the effect that carries an outgoing call request.
 */
class CallRequestStateProvider(
    private val request: OutgoingCallRequest,
) : () -> OngoingCallEffect {

    /**
     * The request is fixed at construction and is returned unchanged in every effect.
     */
    override fun invoke(): OngoingCallEffect =
        OngoingCallEffect.OpenCallOptionsEffect(request)
}
