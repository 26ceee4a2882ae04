/*
 * Reducer for an email-address entry event. It stores the address and refreshes the save button
 * flag through the view model's unsaved-changes comparison.
 */
package app.tornelio.updates

import app.tornelio.model.ContactFormEvent
import app.tornelio.model.ContactFormState
import uk.co.prilano.horizon.ui.screens.tornelio.data.TorneLioViewModel

class UpdateEmailErrors(
    private val action: ContactFormEvent.EmailAddressEntered,
    private val viewModel: TorneLioViewModel
) : (ContactFormState) -> ContactFormState {

    override fun invoke(state: ContactFormState): ContactFormState {
        // An empty or whitespace-only address is kept as null. The identical null is what
        // hasUnsavedChanges compares against.
        return state.copy(
            emailAddress          = action.emailAddress.ifBlank { null },
            isSaveButtonEnabled = viewModel.hasUnsavedChanges(emailAddress = action.emailAddress.ifBlank { null })
        )
    }
}
