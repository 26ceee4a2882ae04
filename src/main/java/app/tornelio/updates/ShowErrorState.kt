/*
 * Disables save and shows the save progress indicator; copy keeps every other field.
 */
package app.tornelio.updates

import app.tornelio.model.ContactFormState

object ShowErrorState : (ContactFormState) -> ContactFormState {
    override fun invoke(state: ContactFormState): ContactFormState = state.copy(
        isSaveEnabled = false,
        isSaveProgressVisible = true
    )
}
