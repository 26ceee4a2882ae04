/*
 * Supplies the Retry effect that a refresh request plays.
 */
package ongoingcall

import app.call.ui.CallEffect

object LoadingStateProvider {
    operator fun invoke() = CallEffect.Retry
}
