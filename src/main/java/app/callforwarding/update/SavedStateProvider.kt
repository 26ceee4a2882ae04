/*
 * Yields the close-screen effect every time, reading no state or input.
 */
package app.callforwarding.update

import app.callforward.CallForwardEffect

internal object SavedStateProvider : () -> CallForwardEffect {

    override fun invoke(): CallForwardEffect {
        return CallForwardEffect.CloseScreenEffect
    }
}
