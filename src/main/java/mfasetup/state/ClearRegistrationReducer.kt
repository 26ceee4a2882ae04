/*
 * Reducer that sets the CheckBoxState screen state to Empty; registration applies it just before
 * its navigation effect.
 */
package mfasetup.state

import app.mfa.setup.CheckBoxState
import app.mfa.setup.LoadResult

object ClearRegistrationReducer : Reducer<CheckBoxState> {
    override fun invoke(oldState: CheckBoxState): CheckBoxState = oldState.copy(screenState = LoadResult.Empty)
}
