/*
 * Private lambda giving the internet-error message event without finishing the screen.
 */
package app.roomdetail

import app.rooms2.RoomNavigationEvent
import uk.co.prilano.horizon.R

private val internetErrorSupplier = {
    RoomNavigationEvent.ShowMessage(
        messageRes = R.string.error_internet,
        finish = false
    )
}
