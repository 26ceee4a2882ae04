/*
 * Retrofit endpoint that returns the full Response so that callers can inspect the body.
 */
package app.janus.info

import retrofit2.Response
import retrofit2.http.GET
import uk.co.prilano.horizon.data.remote.entities.info.InfoStatus

interface JanusInfoApi {
    @GET("/janus/info")
    suspend fun fetchInfo():Response<InfoStatus>
}
