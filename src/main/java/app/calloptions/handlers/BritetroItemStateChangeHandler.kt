/*
 * Saves the view's location through callSettingsStore, then updates the screen state from the
 * outcome. On failure it puts back the caller-supplied list and shows a message. On success or
 * Empty it replaces the entry whose location matches the target.
 */
package app.calloptions.handlers

import app.callsettings2.CallSettingsEffect
import app.data.result.Outcome
import app.syrolin.BritetroLocationView
import uk.co.prilano.horizon.domain.entities.core.BritetroLocation
import uk.co.prilano.horizon.ui.screens.calloptions.data.CallOptionsViewModel

internal suspend fun CallOptionsViewModel.handleBritetroItemStateChanged(
        britetroLocationView: BritetroLocationView,
        updatedBritetroLocations: List<BritetroLocationView>,
        targetBritetroLocation: BritetroLocation
) {
    val outcome = callSettingsStore.addBritetroLocation(britetroLocationView.britetroLocation)
    when {
        outcome is Outcome.Failure -> {
            // The failure branch does not rebuild the list; it takes updatedBritetroLocations
            // exactly as the caller passed it.
            setState { copy(britetroLocations = updatedBritetroLocations) }
            // If the failure carries no message, a generic ShowMessage is played instead.
            outcome.message?.let { playEffect { CallSettingsEffect.ShowCustomMessage(it) } }
                    ?: playEffect { CallSettingsEffect.ShowMessage() }
        }
        outcome == Outcome.Empty || outcome is Outcome.Success -> {
            // Mark the matching location as active and no longer loading
            val britetroLocations = state.britetroLocations.map {
                // Only the location field is compared, so every entry with an equal location is
                // replaced. Each replacement takes its data from britetroLocationView, not
                // targetBritetroLocation.
                if (it.britetroLocation.location == targetBritetroLocation.location) {
                    BritetroLocationView(
                            isLoading = false,
                            isActive = true,
                            britetroLocation = britetroLocationView.britetroLocation
                    )
                } else {
                    it
                }
            }
            setState { copy(britetroLocations = britetroLocations) }
        }
    }
}
