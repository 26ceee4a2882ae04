package lock.viewmodel

import app.transfer.state.TransferState

/**
 * Provides the idle effect sent once the lock operation has finished.
 */
object ShowIdleStateProvider : () -> TransferState by {
    /**
     * Passed to playEffect, so it is sent as an effect, not a state.
     */
    TransferState.IdleTransferState
}
