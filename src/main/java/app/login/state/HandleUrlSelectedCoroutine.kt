/*
 * Records a chosen URL: first as selectedUrl in the login state, then persisted through urlsStore.
 */
package app.login.state

import uk.co.prilano.horizon.ui.screens.login.data.LoginViewModel

internal suspend fun handleUrlSelectedCoroutine(
    viewModel: LoginViewModel,
    selected: String,
) {
    viewModel.updateState {
        copy(selectedUrl = selected)
    }
    viewModel.urlsStore.saveValue(selected)
}
