package lock.viewmodel

import app.transfer.state.State as TransferConfirmationState

/**
 * Hides the spinner and shows the buttons after a successful lock change,
 * keeping the current texts and icon.
 */
object SetLockedStateReducer : (TransferConfirmationState) -> TransferConfirmationState by { state ->
    TransferConfirmationState(
        showLoading = false,
        showIcon = true,
        textHeader = state.textHeader,
        textBody = state.textBody,
        textBodyExtra = state.textBodyExtra,
        icon = state.icon,
        iconColor = state.iconColor
    )
}
