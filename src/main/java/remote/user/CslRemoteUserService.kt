/*
 * Implements RemoteApi by running each UserApi call through the ResultFlowFactory, which turns the
 * Retrofit response into an ApiResult. Its three methods fetch the current contact, fetch the user
 * config and update presence.
 */
package remote.user

import app.call.model.Presence
import app.data.result.ApiResult
import app.data.result2.ResultFlowFactory
import app.socket.api.RemoteApi
import uk.co.prilano.horizon.data.remote.entities.common.RemoteContact
import uk.co.prilano.horizon.domain.entities.authrq.auth.UserConfigRS

public class CslRemoteUserService(
    private val apiCaller: ResultFlowFactory,
    private val userApi: UserApi
) : RemoteApi {
    override suspend fun fetchContact(): ApiResult<RemoteContact> =
        apiCaller.createResultFlow { userApi.getCurrentUser() }

    override suspend fun fetchUserConfig(): ApiResult<UserConfigRS> =
        apiCaller.createResultFlow { userApi.getUserConfig() }

    override suspend fun updateContact(presence: Presence, autoView: Boolean): ApiResult<Void> =
        apiCaller.createResultFlow {
            // autoView selects the endpoint variant that adds the auto=true query parameter; both
            // variants take the same presence.
            if (autoView) {
                userApi.setUserPresenceAuto(presence)
            } else {
                userApi.setUserPresence(presence)
            }
        }
}
