/*
 * TOTP-state reducer that replaces the stored totp code with the given value.
 */
package app.login.state

import app.login.TotpState

internal class SetStringValueState(
    private val value: String,
) : (TotpState) -> TotpState {
    override fun invoke(state: TotpState): TotpState {
        return state.copy(totp = value)
    }
}
