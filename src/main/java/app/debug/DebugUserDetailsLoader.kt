/*
 * Fills the debug state in two writes. Tokens from the credentials store are written at once. The
 * version tag and chat endpoint are written only after a current user, its id and its contact are
 * all found. Each early return leaves that second pair as it was.
 */
package app.debug

import app.data.result.Outcome
import timber.log.Timber
import uk.co.prilano.horizon.domain.entities.ContactUnavailableException
import uk.co.prilano.horizon.ui.screens.core.debug.DebugViewModel

class DebugUserDetailsLoader(
    private val viewModel: DebugViewModel,
) {

    suspend operator fun invoke() {
        val versionTag =
            "${viewModel.state.value.buildVersion}: ${viewModel.credentialsStore.buildVersion}"
        val token = viewModel.credentialsStore.getBearerToken()
        val notifyToken = viewModel.credentialsStore.notificationToken

        viewModel.setState {
            copy(
                token = token ?: "Not defined yet",
                notificationToken = notifyToken ?: "Not defined yet",
            )
        }

        val userDetails = viewModel
            .authProvider
            .getCurrentUser()
            ?.userDetails ?: return
        val userId = userDetails.id ?: return

        val contact = viewModel.diagnostics.getContact(userId, false)
        if (contact !is Outcome.Success) {
            // The tag applies to the next Timber call, which is the error logged below.
            Timber.tag(viewModel.viewModelName)
            Timber.e(ContactUnavailableException("Cannot find contact"))
            return
        }
        // A contact whose id is 42 gives the endpoint /user/chat/42.
        val userEndPoint = "/user/chat/${contact.body.id}"

        viewModel.setState {
            copy(
                buildVersion = versionTag,
                userEndpoint = userEndPoint,
            )
        }
    }
}
