/*
 * Declares Retrofit endpoints for reading and changing favorites and external contacts under the
 * contacts path, each sending the X-ApiVersion: 2 header. Every method is a suspend function
 * returning a Retrofit Response, so an HTTP error status comes back as a response to inspect
 * rather than as an exception.
 */
package app.favorites

import java.time.Instant
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.Headers
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Path
import retrofit2.http.Query
import uk.co.prilano.horizon.data.remote.entities.contacts.AddContactRQ
import uk.co.prilano.horizon.data.remote.entities.contacts.AddContactRS
import uk.co.prilano.horizon.data.remote.entities.favorites.AddRemoveFavoriteRS
import uk.co.prilano.horizon.data.remote.entities.favorites.FavoritesRS

interface FavoritesApi {
    @Headers("X-ApiVersion: 2")
    @GET("contacts")
    suspend fun getFavorites(
        @Query("limit") limit: Int
    ): Response<FavoritesRS>

    /**
     * Same endpoint as getFavorites, narrowed by an oldestModified bound; getLatestFavorites
     * differs only in sending latestModified.
     */
    @Headers("X-ApiVersion: 2")
    @GET("contacts")
    suspend fun getOlderFavorites(
        @Query("oldestModified") oldestModified: Instant,
        @Query("limit") limit: Int
    ): Response<FavoritesRS>

    @Headers("X-ApiVersion: 2")
    @GET("contacts")
    suspend fun getLatestFavorites(
        @Query("latestModified") latestModified: Instant,
        @Query("limit") limit: Int
    ): Response<FavoritesRS>

    /**
     * With encoded set, the id goes into the path as given, so callers must pass it already
     * URL-encoded where needed.
     */
    @Headers("X-ApiVersion: 2")
    @PUT("contacts/{favoriteId}")
    suspend fun addFavorite(
        @Path(value = "favoriteId", encoded = true) favoriteId: String
    ): Response<AddRemoveFavoriteRS>

    @Headers("X-ApiVersion: 2")
    @DELETE("contacts/{favoriteId}")
    suspend fun removeFavorite(
        @Path(value = "favoriteId", encoded = true) favoriteId: String
    ): Response<AddRemoveFavoriteRS>

    /**
     * Creates an external contact by posting the request body to contacts/external.
     */
    @Headers("X-ApiVersion: 2")
    @POST("contacts/external")
    suspend fun torneLio(
        @Body contact: AddContactRQ
    ): Response<AddContactRS>

    @Headers("X-ApiVersion: 2")
    @PUT("contacts/external/{contactUserId}")
    suspend fun updateExternalContact(
        @Path(value = "contactUserId", encoded = true) contactUserId : String,
        @Body contact: AddContactRQ
    ): Response<AddContactRS>


    /**
     * Hits the same DELETE contacts/{id} URL as removeFavorite.
     */
    @Headers("X-ApiVersion: 2")
    @DELETE("contacts/{contactUserId}")
    suspend fun deleteExternalContact(
        @Path(value = "contactUserId", encoded = true) contactUserId : String
    ): Response<AddRemoveFavoriteRS>

    companion object
}
