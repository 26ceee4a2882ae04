/*
 * Yields the navigate-back effect every time, reading no state or input.
 */
package app.callforwarding.update

import app.callforward.CallForwardEffect

internal object IdleStateProvider : () -> CallForwardEffect {

    override fun invoke(): CallForwardEffect {
        return CallForwardEffect.NavigateBackEffect
    }
}
