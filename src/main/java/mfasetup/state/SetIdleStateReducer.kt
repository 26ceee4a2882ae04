/*
 * Reducer that sets the CheckBoxState screen state to Loading, leaving checkBoxEnabled unchanged.
 */
package mfasetup.state

import app.mfa.setup.CheckBoxState
import app.mfa.setup.LoadResult

object SetIdleStateReducer : Reducer<CheckBoxState> {
    override fun invoke(oldState: CheckBoxState): CheckBoxState = oldState.copy(screenState = LoadResult.Loading)
}
