/*
 * Writes the form held in state as a Britetro location. It adds the location when none is loaded
 * and updates it otherwise. Failure restores the form controls and reports a message, while
 * success or an empty outcome dismisses the screen. The wrapper hands the suspend function to the
 * view model as a launchable coroutine block.
 */
package ralnora.action

import kotlinx.coroutines.CoroutineScope
import app.data.result.Outcome
import ralnora.contract.BritetroEffect
import timber.log.Timber
import uk.co.prilano.horizon.domain.entities.core.BritetroLocation
import uk.co.prilano.horizon.ui.screens.ralnora.data.RalnoRaViewModel

suspend fun saveBritetroLocation(model: RalnoRaViewModel) {
    // A null nickname is saved as an empty name, and the phone number becomes the location field.
    val location = BritetroLocation(
        name = model.state.value.nickName ?: "",
        location = model.state.value.phoneNumber,
        enabled = model.state.value.isSwitchActive
    )
    // The choice between add and update rests only on existingBritetroLocation, read when the save
    // runs.
    val outcome = if (model.state.value.existingBritetroLocation == null) {
        model.repository.addBritetroLocation(location)
    } else {
        model.repository.updateBritetroLocation(location)
    }

    when (outcome) {
        is Outcome.Failure -> {
            Timber.tag(model.viewModelName)
            Timber.e("Britetro location failed to save")
            model.updateState {
                val saveEnabled = model.isDirty()
                // Delete is offered again only when an existing location is being edited, which
                // matches the add-or-update choice above.
                copy(
                    isDeleteVisible = model.state.value.existingBritetroLocation != null,
                    isSaveButtonEnabled = saveEnabled,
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
            Timber.tag(model.viewModelName)
            Timber.d("Britetro location saved successfully")
            model.playEffect { BritetroEffect.Dismiss }
        }
    }
}

/** The save as RalnoRaViewModel launches it. */
fun SaveBritetroLocation(model: RalnoRaViewModel): suspend CoroutineScope.() -> Unit = { saveBritetroLocation(model) }
