/*
 * Reducer for a last-name entry event. It stores the typed last name and recomputes the save
 * button flag from the view model's unsaved-changes check.
 */
package app.tornelio.updates

import app.tornelio.model.ContactFormEvent
import app.tornelio.model.ContactFormState
import uk.co.prilano.horizon.ui.screens.tornelio.data.TorneLioViewModel

class UpdateAddressErrors(
    private val action: ContactFormEvent.LastNameEntered,
    private val viewModel: TorneLioViewModel
) : (ContactFormState) -> ContactFormState {

    override fun invoke(state: ContactFormState): ContactFormState {
        // Blank input such as "  " becomes null, both in state and in the query, so a cleared
        // field counts as absent.
        return state.copy(
            lastName          = action.lastName.ifBlank { null },
            isSaveButtonEnabled = viewModel.hasUnsavedChanges(lastName = action.lastName.ifBlank { null })
        )
    }
}
