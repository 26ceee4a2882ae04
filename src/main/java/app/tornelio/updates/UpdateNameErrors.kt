/*
 * Reducer for a phone-number entry event. It saves the number into state and recomputes whether
 * the save button is enabled from the view model.
 */
package app.tornelio.updates

import app.tornelio.model.ContactFormEvent
import app.tornelio.model.ContactFormState
import uk.co.prilano.horizon.ui.screens.tornelio.data.TorneLioViewModel

class UpdateNameErrors(
    private val action: ContactFormEvent.PhoneNumberEntered,
    private val viewModel: TorneLioViewModel
) : (ContactFormState) -> ContactFormState {

    override fun invoke(state: ContactFormState): ContactFormState {

        // Whitespace-only input is normalised to null before it is stored and before the
        // unsaved-changes check, so both see one value.
        return state.copy(
            phoneNumber          = action.phoneNumber.ifBlank { null },
            isSaveButtonEnabled = viewModel.hasUnsavedChanges(phoneNumber = action.phoneNumber.ifBlank { null })
        )
    }
}
