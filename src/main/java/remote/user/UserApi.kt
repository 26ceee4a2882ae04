/*
 * Declares the Retrofit endpoints for the current user's contact, configuration and presence,
 * resolved against the client's base URL.
 */
package remote.user

import app.call.model.Presence
import retrofit2.Response
import retrofit2.http.GET
import retrofit2.http.PUT
import retrofit2.http.Path
import uk.co.prilano.horizon.data.remote.entities.common.RemoteContact
import uk.co.prilano.horizon.domain.entities.authrq.auth.UserConfigRS

public interface UserApi {

    @GET("user/config")
    public suspend fun getUserConfig(): Response<UserConfigRS>

    @GET("user")
    public suspend fun getCurrentUser(): Response<RemoteContact>

    /**
     * With encoded = true, the presence's converted string goes into the path without
     * percent-encoding, and the fixed query string stays part of the template.
     */
    @PUT("user/presence/{presence}?auto=true")
    public suspend fun setUserPresenceAuto(@Path(value = "presence", encoded = true) presence: Presence): Response<Void>

    @PUT("user/presence/{presence}")
    public suspend fun setUserPresence(@Path(value = "presence", encoded = true) presence: Presence): Response<Void>
}
