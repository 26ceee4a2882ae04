/*
 * Gives a generic-error message effect that keeps the screen open; the object only delegates to
 * the private lambda.
 */
package app.roomdetail

import app.rooms2.RoomNavigationEvent
import uk.co.prilano.horizon.R

private val genericErrorEffect = {
    RoomNavigationEvent.ShowMessage(
        messageRes = R.string.error_generic,
        finish = false
    )
}

object GenericErrorEffect : () -> RoomNavigationEvent {
    override fun invoke() = genericErrorEffect()
}
