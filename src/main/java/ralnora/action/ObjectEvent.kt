/*
 * Produces the Cancel effect on every call, taking no arguments or state.
 */
package ralnora.action

import ralnora.contract.BritetroEffect

object ObjectEvent : () -> BritetroEffect.Cancel {
    override fun invoke() = BritetroEffect.Cancel
}
