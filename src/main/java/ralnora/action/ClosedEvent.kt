/*
 * Produces the Dismiss effect each time it is invoked, taking no input.
 */
package ralnora.action

import ralnora.contract.BritetroEffect

object ClosedEvent : () -> BritetroEffect.Dismiss {
    override fun invoke() = BritetroEffect.Dismiss
}
