package app.calloptions.handlers

import app.callsettings2.CallSettingsEffect
import app.data.result.Outcome
import uk.co.prilano.horizon.domain.entities.core.DndSetRS
import uk.co.prilano.horizon.ui.screens.calloptions.data.CallOptionsViewModel

/**
 * Updates the Do Not Disturb (DND) state.
 *
 * The state is first marked as loading. If the call fails, the state is set to the opposite of
 * [enabled] and a message is shown; otherwise, the state is updated to reflect [enabled].
 *
 * @param enabled The new DND state to be set.
 */
internal suspend fun CallOptionsViewModel.setDndState(enabled: Boolean) {
    // While the request runs, DND is shown as loading and inactive, with any warning cleared.
    setState { copy(isDNDLoading = true, isDNDWarningActive = false, isDNDActive = false) }
    when (callSettingsStore.setDoNotDisturb(DndSetRS(enabled))) {
        is Outcome.Failure -> {
            setState { copy(isDNDLoading = false, isDNDEnabled = !enabled, isDNDActive = true) }
            playEffect { CallSettingsEffect.ShowMessage() }
        }
        is Outcome.Success, Outcome.Empty -> {
            // Both Success and Empty count as applied. In either outcome the flag is active again.
            setState { copy(isDNDLoading = false, isDNDEnabled = enabled, isDNDActive = true) }
        }
    }
}
