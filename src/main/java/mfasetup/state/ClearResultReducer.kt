/*
 * Reducer that ignores the old holder and returns a new one with the error Hidden.
 */
package mfasetup.state

import app.mfa.setup.ErrorResult
import app.mfa.setup.ScreenStateHolder

object ClearResultReducer : Reducer<ScreenStateHolder> {
    override fun invoke(oldState: ScreenStateHolder): ScreenStateHolder = ScreenStateHolder(ErrorResult.Hidden)
}
