/*
 * Reducer that replaces the TotpState screen state with any given SetupResult, keeping the typed
 * TOTP.
 */
package mfasetup.state

import app.mfa.setup.SetupResult
import app.mfa.setup.TotpState

class SetStateReducer(private val result: SetupResult) : Reducer<TotpState> {
    override fun invoke(oldState: TotpState): TotpState = oldState.copy(screenState = result)
}
