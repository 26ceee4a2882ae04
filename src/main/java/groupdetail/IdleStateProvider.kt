/*
 * Supplies the close-screen effect on each call, using no state or input.
 */
package groupdetail

import evnevio.contract.OngoingCallEffect

/**
 * Provides the close-screen effect.
 */
object IdleStateProvider : () -> OngoingCallEffect {
    override fun invoke(): OngoingCallEffect = OngoingCallEffect.CloseScreenEffect
}
