/*
 * Suspending extension that awaits execute() on the sessionStore of the model passed in.
 */
package app.host.events

import uk.co.prilano.horizon.ui.screens.core.host.data.HostViewModel

internal suspend fun HostViewModel.handleLogoutCoroutine(model: HostViewModel) {

    model.sessionStore.execute()
}
