/*
 * Reducer that sets the CheckBoxState screen state to Ready, keeping every other field.
 */
package mfasetup.state

import app.mfa.setup.CheckBoxState
import app.mfa.setup.LoadResult

object ClearLoadingReducer : Reducer<CheckBoxState> {
    override fun invoke(oldState: CheckBoxState): CheckBoxState = oldState.copy(screenState = LoadResult.Ready)
}
