/*
 * Records the new active-switch position and recomputes save. Save is enabled only when the
 * model's current phone number is non-blank and isDirty reports a change for that switch value.
 */
package ralnora.action

import ralnora.contract.BritetroEvent
import ralnora.contract.BritetroState
import uk.co.prilano.horizon.ui.screens.ralnora.data.RalnoRaViewModel

class SetLocationStateUpdater(
    private val action: BritetroEvent.ActiveToggleClicked,
    private val model: RalnoRaViewModel
) : (BritetroState) -> BritetroState {
    override fun invoke(state: BritetroState) =
        state.copy(
            isSwitchActive = action.isActive,
            isSaveButtonEnabled = !model.state.value.phoneNumber.isBlank()
                    && model.isDirty(isSwitchActive = action.isActive)
        )
}
