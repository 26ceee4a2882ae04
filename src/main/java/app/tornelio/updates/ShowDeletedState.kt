/*
 * State reducer that shows the delete button again and hides the delete progress indicator.
 */
package app.tornelio.updates

import app.tornelio.model.ContactFormState

object ShowDeletedState : (ContactFormState) -> ContactFormState {
    override fun invoke(state: ContactFormState): ContactFormState = state.copy(
        isDeleteButtonVisible = true,
        isDeleteProgressVisible = false
    )
}
