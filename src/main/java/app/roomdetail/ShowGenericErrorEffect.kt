/*
 * A constant effect that yields a ShowMessage event with the generic error string and a false
 * flag.
 */
package app.roomdetail

import app.rooms2.RoomNavigationEvent
import uk.co.prilano.horizon.R

object ShowGenericErrorEffect : () -> RoomNavigationEvent {
    override operator fun invoke(): RoomNavigationEvent {
        return RoomNavigationEvent.ShowMessage(R.string.error_generic, false)
    }
}
