/*
 * Reducer that sets a server error holding the error_generic string, resolved from the secure
 * store's context only when the reducer is invoked; registration uses it for an empty outcome.
 */
package mfasetup.state

import app.mfa.setup.CheckBoxState
import app.mfa.setup.LoadResult
import uk.co.prilano.horizon.R
import uk.co.prilano.horizon.ui.screens.mfasetup.data.MfaRegistrationViewModel

class ShowGenericErrorReducer(private val viewModel: MfaRegistrationViewModel) : Reducer<CheckBoxState> {
    override fun invoke(oldState: CheckBoxState): CheckBoxState =
        oldState.copy(screenState = LoadResult.ServerError(viewModel.secureStore.context.getString(R.string.error_generic)))
}
