/*
 * Immutable login screen state where every field has a default, so LoginState() gives the starting
 * screen.
 */
package app.login

import app.udf.ViewState
import uk.co.prilano.horizon.R

data class LoginState(
    val isLoading: Boolean = false,
    val usernameContainsError: Boolean = false,
    val passwordContainsError: Boolean = false,
    val username: String? = null,
    val password: String? = null,
    val subtitleText: Int = R.string.login_subtitle,
    val companyName: Int = R.string.company_name,
    val errorMessage: Int? = null,
    val showPasswordToggle: Boolean = true,
    val urls: List<String> = emptyList(),
    val selectedUrl: String? = null
) : ViewState {
    companion object {
        val DEFAULT = LoginState()

        /**
         * Empty is the same instance as DEFAULT.
         */
        val Empty = DEFAULT
    }
}
