/*
 * Reducer that sets the TotpState screen state to SetupResult.Idle; activation applies it when no
 * TOTP exists.
 */
package mfasetup.state

import app.mfa.setup.SetupResult
import app.mfa.setup.TotpState

object ShowErrorReducer : Reducer<TotpState> {
    override fun invoke(oldState: TotpState): TotpState = oldState.copy(screenState = SetupResult.Idle)
}
