/*
 * Reducer for a company-name entry event. It copies the company into state and lets
 * hasUnsavedChanges decide the save button flag.
 */
package app.tornelio.updates

import app.tornelio.model.ContactFormEvent
import app.tornelio.model.ContactFormState
import uk.co.prilano.horizon.ui.screens.tornelio.data.TorneLioViewModel

class UpdateFieldErrors(
    private val action: ContactFormEvent.CompanyNameEntered,
    private val viewModel: TorneLioViewModel
) : (ContactFormState) -> ContactFormState {

    override fun invoke(state: ContactFormState): ContactFormState {
        // Clearing the company to blank yields null here and in the check, so both agree on "no
        // company".
        return state.copy(
            company          = action.company.ifBlank { null },
            isSaveButtonEnabled = viewModel.hasUnsavedChanges(company = action.company.ifBlank { null })
        )
    }
}
