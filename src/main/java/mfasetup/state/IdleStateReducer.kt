/*
 * Reducer that puts TotpState into SetupResult.Loading, leaving the typed TOTP untouched.
 */
package mfasetup.state

import app.mfa.setup.SetupResult
import app.mfa.setup.TotpState

object IdleStateReducer : Reducer<TotpState> {
    override fun invoke(oldState: TotpState): TotpState = oldState.copy(screenState = SetupResult.Loading)
}
