package lock.viewmodel

import androidx.lifecycle.viewModelScope
import app.data.result.Outcome
import app.room.mapper.RoomApi
import app.transfer.state.State as TransferConfirmationState
import app.transfer.state.TransferState
import app.transfer.state.TransferStateBase
import app.udf.UdfViewModel
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import timber.log.Timber
import uk.co.prilano.horizon.R
import uk.co.prilano.horizon.domain.entities.core.Room

/**
 * ViewModel that locks or unlocks the given room as soon as it is created.
 *
 * The initial state shows the locking or unlocking texts. On success the new lock
 * status is stored and the buttons are shown; on failure an error state is shown.
 * One second later the idle effect is sent.
 *
 * @property repository Room operations interface
 */
class RoomLockViewModel constructor(
    private val repository: RoomApi,
    room: Room
) : UdfViewModel<TransferConfirmationState, TransferStateBase, TransferState>(
    viewModelName = TAG,
    initialState = TransferConfirmationState(
        textHeader = if (room.isLocked) R.string.unlocking else R.string.locking,
        textBody = if (room.isLocked) R.string.your_room_will_be else R.string.people_will_require
    )
) {
    /**
     * Runs once per instance, so the lock change starts at creation and not on any event.
     */
    init {
        viewModelScope.launch {
            val response = if (!room.isLocked) {
                Timber.tag(tag).d("Locking own room")
                repository.leaveRoom()
            } else {
                Timber.tag(tag).d("Unlocking own room")
                repository.refreshRooms()
            }

            // Empty also counts as success. An outcome that is neither leaves the state unchanged
            // but still gets the idle effect.
            if (response == Outcome.Empty || response is Outcome.Success<*>) {
                Timber.tag(tag).d("Successfully changed room lock status")
                updateState(SetLockedStateReducer)
                // Stores the inverse of the status read at creation, e.g. locked true is stored as
                // false.
                repository.setRoomLocked(room, !room.isLocked)
            } else if (response is Outcome.Failure) {
                Timber.tag(tag).d("Failed to change room lock status")
                updateState(SetLockErrorStateReducer(room))
            }

            // The idle effect always follows one second after the outcome, whatever it was.
            delay(1000)
            playEffect(ShowIdleStateProvider)
        }
    }

    private val tag: String get() = viewModelName

    override fun handleEvent(event: TransferStateBase) {
        // This screen handles no events.
    }

    interface RoomLockViewModelCreator {
        fun create(room: Room): RoomLockViewModel
    }

    companion object {
        private const val TAG = "RoomLock"
    }
}
