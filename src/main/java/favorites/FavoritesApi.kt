/*
 * Declares suspending remote operations for favorites and contacts, each returning its response
 * entity wrapped in ApiResult. Favorites are changed by contact user id, and two of the listing
 * methods take a LocalDateTime since value.
 */
package favorites

import app.data.result.ApiResult
import java.time.LocalDateTime
import uk.co.prilano.horizon.data.remote.entities.contacts.AddContactRS
import uk.co.prilano.horizon.data.remote.entities.favorites.AddRemoveFavoriteRS
import uk.co.prilano.horizon.data.remote.entities.favorites.FavoritesRS

interface FavoritesApi {
    suspend fun addFavorite(contactUserId: String): ApiResult<AddRemoveFavoriteRS>

    suspend fun removeFavorite(contactUserId: String): ApiResult<AddRemoveFavoriteRS>

    /**
     * Mobile, email and contactUserId may be null; the names and contactListOwner are required.
     */
    suspend fun addContact(
        contactListOwner: String,
        firstName: String,
        lastName: String,
        mobile: String?,
        email: String?,
        contactUserId: String?,
    ): ApiResult<AddContactRS>

    /**
     * Differs from addContact by requiring mobile and also accepting an optional company.
     */
    suspend fun addContactWithDetails(
        contactListOwner: String,
        firstName: String,
        lastName: String,
        mobile: String,
        email: String?,
        company: String?,
        contactUserId: String?,
    ): ApiResult<AddContactRS>

    suspend fun toggleFavorite(contactUserId: String): ApiResult<AddRemoveFavoriteRS>

    suspend fun getFavoritesSince(since: LocalDateTime): ApiResult<FavoritesRS>

    suspend fun getFavorites(): ApiResult<FavoritesRS>

    suspend fun getFavoritesChangedSince(since: LocalDateTime): ApiResult<FavoritesRS>
}
