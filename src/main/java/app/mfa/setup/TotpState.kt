/*
 * TOTP entry state, where DEFAULT has a null totp and SetupResult.Success.
 */
package app.mfa.setup

import app.udf.ViewState

data class TotpState(val totp: String? = null, val screenState: SetupResult = SetupResult.Success) :
    ViewState {

    override fun toString(): String = "State(totp=$totp, screenState=$screenState)"

    companion object {
        val DEFAULT: TotpState = TotpState()
    }
}
