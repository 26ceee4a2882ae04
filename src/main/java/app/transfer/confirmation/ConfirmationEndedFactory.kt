/*
 * Invoking always yields CallEffect.NoEffect, the same result as ConfirmationIdleFactory.
 */
package app.transfer.confirmation

import call.model.CallEffect

class ConfirmationEndedFactory: () -> Any {
    override fun invoke() = CallEffect.NoEffect
}
