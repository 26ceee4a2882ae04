package lock.viewmodel

import app.transfer.state.State as TransferConfirmationState
import uk.co.prilano.horizon.R
import uk.co.prilano.horizon.domain.entities.core.Room

/**
 * Shows error state when lock/unlock operation fails.
 * Requires [room] to display appropriate error message ("Lock" or "Unlock").
 */
class SetLockErrorStateReducer(
    private val room: Room
) : (TransferConfirmationState) -> TransferConfirmationState by { _ ->
    TransferConfirmationState(
        showLoading = false,
        showIcon = true,
        textHeader = R.string.error_E,
        textBody = R.string.room_unlock_error,
        textBodyExtra = if (room.isLocked) R.string.unlock else R.string.lock,
        icon = R.drawable.ic_error_circle,
        iconColor = R.color.red1
    )
}
