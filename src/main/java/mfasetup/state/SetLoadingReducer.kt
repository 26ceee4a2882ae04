/*
 * Reducer that copies the constructor flag into checkBoxEnabled; screenState is left unchanged.
 */
package mfasetup.state

import app.mfa.setup.CheckBoxState

class SetLoadingReducer(private val loading: Boolean) : Reducer<CheckBoxState> {
    override fun invoke(oldState: CheckBoxState): CheckBoxState = oldState.copy(
        checkBoxEnabled = loading
    )
}
