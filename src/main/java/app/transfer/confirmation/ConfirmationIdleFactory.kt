/*
 * Invoking always yields CallEffect.NoEffect; TransferStateUpdateHandler plays it when a transfer
 * call disappears.
 */
package app.transfer.confirmation

import call.model.CallEffect

class ConfirmationIdleFactory: () -> Any {
    override fun invoke() = CallEffect.NoEffect
}
