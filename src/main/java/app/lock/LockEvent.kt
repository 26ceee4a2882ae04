/*
 * User events of the lock feature, currently only a button click carrying its room.
 */
package app.lock

import app.udf.ViewEvent
import uk.co.prilano.horizon.domain.entities.core.Room

sealed class LockEvent : ViewEvent {
    data class LockButtonClicked(val room: Room) : LockEvent()
}
