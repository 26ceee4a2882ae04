/*
 * Asks the favourites provider for the contact's favourite status by its reference, then chooses
 * the view-model reaction from the outcome type.
 */
package app.tornelio.updates

import app.data.result.Outcome
import uk.co.prilano.horizon.domain.entities.core.Contact
import uk.co.prilano.horizon.ui.screens.tornelio.data.TorneLioViewModel

suspend fun DeleteContactContinuation(
    viewModel: TorneLioViewModel,
    contact: Contact
) {
    val outcome = viewModel.favouritesProvider.checkFavoriteStatus(contact.reference)
    // Success and Empty only play the dismiss effect. Failure first resets the delete controls,
    // then plays the message alert.
    when (outcome) {
        is Outcome.Success, Outcome.Empty -> {
            viewModel.playEffect(ReturnIdleEffect)
        }
        is Outcome.Failure -> {
            viewModel.updateState(ShowDeletedState)
            viewModel.playEffect(EmitDoneEffect)
        }
    }
}
