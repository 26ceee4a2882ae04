/*
 * Private lambda yielding the internet-error message event and leaving the screen open.
 */
package app.roomdetail

import app.rooms2.RoomNavigationEvent
import uk.co.prilano.horizon.R

private val internetErrorEffect = {
    RoomNavigationEvent.ShowMessage(
        messageRes = R.string.error_internet,
        finish = false
    )
}
