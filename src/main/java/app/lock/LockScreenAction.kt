/*
 * One-off effects of the lock feature, currently opening the lock screen for a room.
 */
package app.lock

import app.udf.ViewEffect
import uk.co.prilano.horizon.domain.entities.core.Room

sealed class LockScreenAction : ViewEffect {
    data class OpenLockScreen(val room: Room) : LockScreenAction()
}
