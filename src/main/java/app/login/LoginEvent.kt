/*
 * User actions on the login screen as ViewEvents; field edits carry their new text, while button
 * presses carry nothing.
 */
package app.login

import app.udf.ViewEvent

sealed class LoginEvent : ViewEvent {
    object LoginClicked : LoginEvent()
    object SubmitClicked: LoginEvent()
    data class PasswordEntered(val password: String) : LoginEvent()
    data class UsernameEntered(val username: String) : LoginEvent()
    object ResetPasswordClicked : LoginEvent()
    object ForgotUrlClicked : LoginEvent()
    /**
     * Carries the chosen url string.
     */
    data class UrlSelected(val url: String):LoginEvent()
}
