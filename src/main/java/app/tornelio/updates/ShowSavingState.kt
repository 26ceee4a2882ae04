/*
 * Hides the delete button and shows delete progress; no save-related flag is touched.
 */
package app.tornelio.updates

import app.tornelio.model.ContactFormState

object ShowSavingState : (ContactFormState) -> ContactFormState {
    override fun invoke(state: ContactFormState): ContactFormState = state.copy(
        isDeleteButtonVisible = false,
        isDeleteProgressVisible = true
    )
}
