/*
 * Reducer that replaces the holder with one showing the login failure as a server error; the
 * secure store maps the failure to text only when the reducer is invoked.
 */
package mfasetup.state

import app.data.result.Outcome
import app.mfa.setup.ErrorResult
import app.mfa.setup.ScreenStateHolder
import uk.co.prilano.horizon.ui.screens.mfasetup.data.MfaCompleteViewModel

class ShowLoginErrorReducer(private val viewModel: MfaCompleteViewModel, private val result: Outcome.Failure) :
    Reducer<ScreenStateHolder> {
    override fun invoke(oldState: ScreenStateHolder): ScreenStateHolder =
        ScreenStateHolder(ErrorResult.ServerError(viewModel.secureStore.mapError(result)))
}
