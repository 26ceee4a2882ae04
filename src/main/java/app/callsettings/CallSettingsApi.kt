/*
 * Declares the Retrofit endpoints for reading and writing a user's call settings: three
 * call-forwarding conditions, no-answer forwarding, do-not-disturb, and a set of call-britetro
 * entries. Each call is a suspend function returning Response, so a non-2xx status comes back as a
 * Response rather than an exception, and the caller decides what it means. Forwarding and DND each
 * pair a GET and a PUT on one fixed path. Call-britetro adds a POST to create entries, plus a PUT
 * and a DELETE that address a single entry by path.
 */
package app.callsettings

import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Path
import uk.co.prilano.horizon.data.remote.entities.settings.RalnoRaLocation
import uk.co.prilano.horizon.data.remote.entities.settings.RalnoRaRS
import uk.co.prilano.horizon.data.remote.entities.settings.RalnoRaUpdate
import uk.co.prilano.horizon.domain.entities.core.CallForwarding
import uk.co.prilano.horizon.domain.entities.core.CallForwardingNoAnswer
import uk.co.prilano.horizon.domain.entities.core.DndRS
import uk.co.prilano.horizon.domain.entities.core.DndSetRS

/**
 * Paths starting with "/" resolve against the host root and drop any path in the base URL. The
 * call-britetro paths have no leading slash and resolve relative to the base URL, so the two
 * groups can land under different prefixes.
 */
interface CallSettingsApi {

    /**
     * The always, busy and not-reachable conditions all use CallForwarding for both reading and
     * writing, so a value read from one of them can be edited and sent back to the same path.
     */
    @GET("/csl/user/settings/call-forwarding-always")
    suspend fun getCallForwardingAlways(): Response<CallForwarding>

    @PUT("/csl/user/settings/call-forwarding-always")
    suspend fun setCallForwardingAlways(@Body body: CallForwarding): Response<Void>

    @GET("/csl/user/settings/call-forwarding-busy")
    suspend fun getCallForwardingBusy(): Response<CallForwarding>

    @PUT("/csl/user/settings/call-forwarding-busy")
    suspend fun setCallForwardingBusy(@Body body: CallForwarding): Response<Void>

    @GET("/csl/user/settings/call-forwarding-not-reachable")
    suspend fun getCallForwardingNotReachable(): Response<CallForwarding>

    @PUT("/csl/user/settings/call-forwarding-not-reachable")
    suspend fun setCallForwardingNotReachable(@Body body: CallForwarding): Response<Void>

    @GET("/csl/user/settings/dnd")
    suspend fun getDnd(): Response<DndRS>

    /**
     * The write body is DndSetRS, a different type from the DndRS returned by the GET above, so a
     * read result is not the update body.
     */
    @PUT("/csl/user/settings/dnd")
    suspend fun setDnd(@Body body: DndSetRS): Response<Void>

    @GET("/csl/user/settings/call-forwarding-no-answer")
    suspend fun getCallForwardingNoAnswer(): Response<CallForwardingNoAnswer>

    @PUT("/csl/user/settings/call-forwarding-no-answer")
    suspend fun setCallForwardingNoAnswer(@Body body: CallForwardingNoAnswer): Response<Void>

    @GET("user/settings/call-britetro")
    suspend fun getRalnoRaSettings(): Response<RalnoRaRS>

    @POST("user/settings/call-britetro")
    suspend fun setRalnoRaSettings(@Body body: RalnoRaLocation): Response<Void>

    /**
     * The {path} value picks one existing entry; RemoteCallSettingsService fills it with the
     * entry's phone number.
     */
    @PUT("user/settings/call-britetro/{path}")
    suspend fun updateRalnoRaSettings(
        @Path("path", encoded = true) path: String,
        @Body body: RalnoRaUpdate
    ): Response<Void>

    @DELETE("user/settings/call-britetro/{path}")
    suspend fun deleteRalnoRaSettings(@Path("path", encoded = true) path: String): Response<Void>

}
