/*
 * Retrofit declaration of a GET to the relative path "status", returning the whole Response so
 * callers can read its code.
 */
package csl.status

import retrofit2.Response
import retrofit2.http.GET
import uk.co.prilano.horizon.data.remote.entities.status.StatusRS

interface StatusApi {

    @GET("status")
    suspend fun fetchStatus(): Response<StatusRS>
}
