/*
 * Stores the entered phone number and enables save only when that number is non-blank and isDirty
 * reports a change for it. A blank or whitespace-only number always disables save.
 */
package ralnora.action

import ralnora.contract.BritetroEvent
import ralnora.contract.BritetroState
import uk.co.prilano.horizon.ui.screens.ralnora.data.RalnoRaViewModel

class SetNumberStateUpdater(
    private val action: BritetroEvent.NumberEntered,
    private val model: RalnoRaViewModel
) : (BritetroState) -> BritetroState {
    override fun invoke(state: BritetroState) =
        state.copy(
            phoneNumber = action.number,
            isSaveButtonEnabled = !action.number.isBlank()
                    && model.isDirty(phoneNumber = action.number)
        )
}
