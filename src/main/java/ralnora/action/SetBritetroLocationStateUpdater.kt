/*
 * Stores a newly entered nickname and recomputes save. Save is enabled only when the model's
 * current phone number is non-blank and isDirty reports a change for the new name.
 */
package ralnora.action

import ralnora.contract.BritetroEvent
import ralnora.contract.BritetroState
import uk.co.prilano.horizon.ui.screens.ralnora.data.RalnoRaViewModel

class SetBritetroLocationStateUpdater(
    private val action: BritetroEvent.NameEntered,
    private val model: RalnoRaViewModel
) : (BritetroState) -> BritetroState {
    override fun invoke(state: BritetroState) =
        state.copy(
            nickName = action.name,
            isSaveButtonEnabled = !model.state.value.phoneNumber.isBlank()
                    && model.isDirty(nickName = action.name)
        )
}
