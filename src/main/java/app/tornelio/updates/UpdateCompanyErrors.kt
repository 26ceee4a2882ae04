/*
 * Reducer for a mobile-number entry event. It writes the new number into state and asks
 * hasUnsavedChanges whether save should be enabled.
 */
package app.tornelio.updates

import app.tornelio.model.ContactFormEvent
import app.tornelio.model.ContactFormState
import uk.co.prilano.horizon.ui.screens.tornelio.data.TorneLioViewModel

class UpdateCompanyErrors(
    private val action: ContactFormEvent.MobileNumberEntered,
    private val viewModel: TorneLioViewModel
) : (ContactFormState) -> ContactFormState {

    override fun invoke(state: ContactFormState): ContactFormState {
        // ifBlank turns "" or whitespace into null, while "07" stays "07". The same converted
        // value is sent to hasUnsavedChanges.
        return state.copy(
            mobileNumber          = action.mobileNumber.ifBlank { null },
            isSaveButtonEnabled = viewModel.hasUnsavedChanges(mobileNumber = action.mobileNumber.ifBlank { null })
        )
    }
}
