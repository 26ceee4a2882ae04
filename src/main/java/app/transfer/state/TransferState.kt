/*
 * A sealed view effect with one variant, the singleton IdleTransferState.
 */
package app.transfer.state

import app.udf.ViewEffect

sealed class TransferState : ViewEffect {
    object IdleTransferState: TransferState()
}
