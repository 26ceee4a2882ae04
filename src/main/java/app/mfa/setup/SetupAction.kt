/*
 * Cancel, retry and confirm effects, none of which carries data.
 */
package app.mfa.setup

import app.udf.ViewEffect

sealed class SetupAction : ViewEffect {
    object Cancel : SetupAction()
    object Retry : SetupAction()
    object Confirm : SetupAction()
}
