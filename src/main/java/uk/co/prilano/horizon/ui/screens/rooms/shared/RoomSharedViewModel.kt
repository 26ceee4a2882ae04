/*
 * Turns lock-room button clicks into an analytics record plus an effect. The state never changes
 * from NoOpLockAction, which is imported here as RoomSharedState, and handleEvent only accepts
 * LockEvent values.
 */
package uk.co.prilano.horizon.ui.screens.rooms.shared

import app.analytics.Logger2
import timber.log.Timber
import app.lock.LockScreenAction
import app.lock.LockButtonMapper
import app.lock.LockEvent
import app.lock.NoOpLockAction as RoomSharedState
import app.udf.UdfViewModel
import app.udf.ViewEvent

class RoomSharedViewModel(
    private val analytics: Logger2
) : UdfViewModel<RoomSharedState, ViewEvent, LockScreenAction>(
    viewModelName = "RoomShared",
    initialState = RoomSharedState
) {

    /** The room options sheet, once started, shows the room's codes (guest link, room id, dial-in number). */
    fun readRoomCodes() {
        // Timber.tag sets a tag only for the next log call, so it has to come right before
        // Timber.d.
        Timber.tag(viewModelName)
        Timber.d("Room codes shown")
    }

    override fun handleEvent(event: ViewEvent) {
        when (val mviEvent = event as LockEvent) {
            is LockEvent.LockButtonClicked -> {
                Timber.tag(viewModelName)
                Timber.d("User clicked lock room button")
                analytics.logButtonPress("lock_room", viewModelName)
                playEffect(LockButtonMapper(mviEvent))
            }
        }
    }
}
