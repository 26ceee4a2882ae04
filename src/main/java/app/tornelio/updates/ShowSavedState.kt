/*
 * Re-enables save and hides its progress; SaveContactContinuation applies it on Failure.
 */
package app.tornelio.updates

import app.tornelio.model.ContactFormState

object ShowSavedState : (ContactFormState) -> ContactFormState {
    override fun invoke(state: ContactFormState): ContactFormState = state.copy(
        isSaveEnabled = true,
        isSaveProgressVisible = false,
    )
}
