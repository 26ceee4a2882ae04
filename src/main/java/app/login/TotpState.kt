/*
 * Code screen state: totp may be null, credentials may not; screenState holds a LoginOutcome.
 */
package app.login

import app.udf.ViewState

data class TotpState(
    val totp: String?,
    val username: String,
    val password: String,
    val screenState: LoginOutcome
) : ViewState {
    companion object
}
