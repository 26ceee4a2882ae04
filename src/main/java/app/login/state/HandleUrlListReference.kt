/*
 * Suspend callback that stores a non-empty list of URL options in the login state.
 */
package app.login.state

import uk.co.prilano.horizon.ui.screens.login.data.LoginViewModel

internal class HandleUrlListReference(
    private val viewModel: LoginViewModel,
) : suspend (List<String>) -> Unit {
    override suspend fun invoke(options: List<String>) {
        // An empty list leaves the current urls untouched.
        if (options.isNotEmpty() == true) {
            viewModel.updateState {
                copy(urls = options)
            }
        }
    }
}
