/*
 * Declares suspend calls that fetch a contact and the user configuration, and update a contact
 * from a Presence and a confirm flag, with each result wrapped in ApiResult.
 */
package app.socket.api

import app.call.model.Presence
import app.data.result.ApiResult
import uk.co.prilano.horizon.data.remote.entities.common.RemoteContact
import uk.co.prilano.horizon.domain.entities.authrq.auth.UserConfigRS

interface RemoteApi {
    suspend fun fetchContact(): ApiResult<RemoteContact>

    suspend fun fetchUserConfig(): ApiResult<UserConfigRS>

    suspend fun updateContact(
        contactId: Presence,
        confirm: Boolean
    ): ApiResult<Void>

}
