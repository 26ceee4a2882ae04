/*
 * Reducer that marks TotpState as SetupResult.Success after activation succeeds, keeping the TOTP.
 */
package mfasetup.state

import app.mfa.setup.SetupResult
import app.mfa.setup.TotpState

object ShowSuccessReducer : Reducer<TotpState> {
    override fun invoke(oldState: TotpState): TotpState = oldState.copy(screenState = SetupResult.Success)
}
