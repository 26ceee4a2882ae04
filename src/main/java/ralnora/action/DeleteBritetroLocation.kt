/*
 * Removes a stored Britetro location through the view model's repository and turns the outcome
 * into screen state and one-shot effects. The suspend function does the work, and the wrapper
 * packages it as a coroutine block for the view model to launch.
 */
package ralnora.action

import kotlinx.coroutines.CoroutineScope
import app.data.result.Outcome
import ralnora.contract.BritetroEffect
import timber.log.Timber
import uk.co.prilano.horizon.domain.entities.core.BritetroLocation
import uk.co.prilano.horizon.ui.screens.ralnora.data.RalnoRaViewModel

suspend fun deleteExistingBritetroLocation(model: RalnoRaViewModel, location: BritetroLocation) {
    when (val outcome = model.repository.removeBritetroLocation(location)) {
        is Outcome.Failure -> {
            Timber.tag(model.viewModelName)
            Timber.e("Britetro location failed to delete")
            // On failure the delete button comes back, save is re-enabled only when isDirty
            // reports unsaved edits, and the progress bar stops.
            model.updateState {
                copy(
                    isDeleteVisible = true,
                    isSaveButtonEnabled = model.isDirty(),
                    isProgressBarVisible = false
                )
            }
            // Fall back to the generic message when the failure carries none
            outcome.message.also { message ->
                if (message != null) {
                    model.playEffect { BritetroEffect.ShowCustomMessage(message) }
                } else {
                    model.playEffect { BritetroEffect.ShowMessage() }
                }
            }
        }

        is Outcome.Success, Outcome.Empty -> {
            // Empty is handled the same as Success, so a delete that returns no payload still
            // closes the screen.
            Timber.tag(model.viewModelName)
            Timber.d("Britetro location deleted successfully")
            model.playEffect { BritetroEffect.Dismiss }
        }
    }
}

/** The delete as RalnoRaViewModel launches it. */
fun DeleteBritetroLocation(model: RalnoRaViewModel, location: BritetroLocation): suspend CoroutineScope.() -> Unit =
    { deleteExistingBritetroLocation(model, location) }
