/*
 * Reducer for a first-name entry event. It records the first name and updates the save button flag
 * using the view model's unsaved-changes check.
 */
package app.tornelio.updates

import app.tornelio.model.ContactFormEvent
import app.tornelio.model.ContactFormState
import uk.co.prilano.horizon.ui.screens.tornelio.data.TorneLioViewModel

class UpdatePhoneErrors(
    private val action: ContactFormEvent.FirstNameEntered,
    private val viewModel: TorneLioViewModel
) : (ContactFormState) -> ContactFormState {

    override fun invoke(state: ContactFormState): ContactFormState {
        val newFirstName = action.firstName

        // Unlike the other field reducers, the first name is stored exactly as typed, so blank
        // stays blank in state. Only the hasUnsavedChanges query receives null for blank input.
        return state.copy(
            firstName          = newFirstName,
            isSaveButtonEnabled = viewModel.hasUnsavedChanges(firstName = newFirstName.ifBlank { null })
        )
    }
}
