/*
 * Reducer that stores the given text as the TOTP in TotpState.
 */
package mfasetup.state

import app.mfa.setup.TotpState

class SetTextReducer(private val text: String) : Reducer<TotpState> {
    override fun invoke(oldState: TotpState): TotpState = oldState.copy(totp = text)
}
