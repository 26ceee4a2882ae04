/*
 * TOTP-state reducer that sets screenState to the Timeout outcome, keeping other fields.
 */
package app.login.state

import app.login.LoginOutcome
import app.login.TotpState

internal data object SetIdleEventState : (TotpState) -> TotpState {
    override fun invoke(state: TotpState): TotpState {
        return state.copy(
            screenState = LoginOutcome.Timeout
        )
    }
}
