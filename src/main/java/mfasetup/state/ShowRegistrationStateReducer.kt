/*
 * Reducer that puts a prebuilt server error into CheckBoxState, leaving checkBoxEnabled as it was.
 */
package mfasetup.state

import app.mfa.setup.CheckBoxState
import app.mfa.setup.LoadResult

class ShowRegistrationStateReducer(private val error: LoadResult.ServerError) : Reducer<CheckBoxState> {
    override fun invoke(oldState: CheckBoxState): CheckBoxState = oldState.copy(screenState = error)
}
