/*
 * Saves the form as a favourite and reacts to the provider's result. First name, last name and
 * phone number come in as arguments, while email, company and mobile number are read from the
 * view-model state. Whether an initial contact is present decides between updating under its
 * reference and creating a new entry. The outcome then drives the same effect-and-state pattern as
 * the delete continuation.
 */
package app.tornelio.updates

import app.data.result.Outcome
import uk.co.prilano.horizon.ui.screens.tornelio.data.TorneLioViewModel

suspend fun SaveContactContinuation(
    viewModel: TorneLioViewModel,
    firstName: String,
    lastName: String,
    phoneNumber: String
) {
    // A null initialContact means the form was opened for a new contact, so the create branch is
    // taken.
    val existingContact = viewModel.getState().initialContact
    val outcome = if (existingContact != null) {
        // EXISTING: pass its reference
        viewModel.favouritesProvider.createFavoriteWithDetails(
            existingReference = existingContact.reference,
            firstName = firstName,
            lastName = lastName,
            phoneNumber = phoneNumber,
            emailAddress = viewModel.getState().emailAddress,
            company      = viewModel.getState().company,
            mobileNumber = viewModel.getState().mobileNumber,
        )
    } else {
        // NEW: create
        viewModel.favouritesProvider.createFavorite(
            firstName = firstName,
            lastName = lastName,
            phoneNumber = phoneNumber,
            emailAddress = viewModel.getState().emailAddress,
            company      = viewModel.getState().company,
            mobileNumber = viewModel.getState().mobileNumber,
        )
    }

    // Success and Empty both just dismiss. Failure re-enables save and hides its progress before
    // showing the message.
    when (outcome) {
        is Outcome.Success, Outcome.Empty -> {
            viewModel.playEffect(ReturnIdleEffectSave)
        }
        is Outcome.Failure -> {
            viewModel.updateState(ShowSavedState)
            viewModel.playEffect(EmitDoneEffectSave)
        }
    }
}
