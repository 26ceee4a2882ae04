/*
 * Adapts FavoritesApi's Retrofit calls to the favorites.FavoritesApi interface, wrapping each call
 * in apiCaller.createResultFlow so callers receive an ApiResult instead of a raw Response. Contact
 * details are packed into an AddContactRQ, and every list read asks for
 * FavoritesDefaults.defaultPageSize items, which is 20.
 */
package app.favorites

import app.data.result.ApiResult
import app.data.result2.ResultFlowFactory
import java.time.LocalDateTime
import java.time.ZoneOffset
import java.time.temporal.ChronoUnit
import uk.co.prilano.horizon.data.remote.entities.contacts.AddContactRQ
import uk.co.prilano.horizon.data.remote.entities.contacts.AddContactRS
import uk.co.prilano.horizon.data.remote.entities.favorites.AddRemoveFavoriteRS
import uk.co.prilano.horizon.data.remote.entities.favorites.FavoritesRS

class RemoteFavoritesService(private val apiCaller : ResultFlowFactory,
                             private val favoritesApi : FavoritesApi) : favorites.FavoritesApi {

    override suspend fun addContact(
        first: String,
        last: String,
        number: String,
        email: String?,
        company: String?,
        contactId: String?
    ): ApiResult<AddContactRS> = apiCaller.createResultFlow {
        // The last argument is the mobile number the external-contact form passes on (FavoritesProviderImpl
        // drops it when blank).
        favoritesApi.torneLio(AddContactRQ(first, last, number, email, company, mobile = contactId))
    }

    /**
     * Sends the same request shape as addContact but as a PUT to
     * contacts/external/{contactUserId}, updating that existing contact rather than creating one.
     */
    override suspend fun addContactWithDetails(
        contactUserId: String,
        first: String,
        last: String,
        number: String,
        email: String?,
        company: String?,
        contactId: String?
    ): ApiResult<AddContactRS> = apiCaller.createResultFlow {
        favoritesApi.updateExternalContact(contactUserId, AddContactRQ(first, last, number, email, company, mobile = contactId))
    }

    override suspend fun addFavorite(favoriteId: String): ApiResult<AddRemoveFavoriteRS> =
            apiCaller.createResultFlow { favoritesApi.addFavorite(favoriteId) }

    override suspend fun removeFavorite(favoriteId: String): ApiResult<AddRemoveFavoriteRS> =
            apiCaller.createResultFlow { favoritesApi.removeFavorite(favoriteId) }

    /**
     * Calls deleteExternalContact, which issues the same DELETE contacts/{id} request that
     * removeFavorite does.
     */
    override suspend fun toggleFavorite(contactId: String): ApiResult<AddRemoveFavoriteRS> =
            apiCaller.createResultFlow { favoritesApi.deleteExternalContact(contactId)  }

    override suspend fun getFavoritesChangedSince(from: LocalDateTime): ApiResult<FavoritesRS> =
        apiCaller.createResultFlow {
            // The LocalDateTime is read as UTC and moved back 1 ms before being sent as
            // oldestModified; a time ending in .500 is sent as .499.
            val dateTime = from.minus(1, ChronoUnit.MILLIS)
            favoritesApi.getOlderFavorites(dateTime.toInstant(ZoneOffset.UTC), FavoritesDefaults.defaultPageSize)
        }

    override suspend fun getFavorites(): ApiResult<FavoritesRS>  =
            apiCaller.createResultFlow { favoritesApi.getFavorites(FavoritesDefaults.defaultPageSize) }

    override suspend fun getFavoritesSince(from: LocalDateTime): ApiResult<FavoritesRS>  {
        return apiCaller.createResultFlow {
            // Mirrors getFavoritesChangedSince but moves the bound forward 1 ms and sends it as
            // latestModified, so a time ending in .500 goes out as .501.
            val dateTime = from.plus(1, ChronoUnit.MILLIS)
            favoritesApi.getLatestFavorites(dateTime.toInstant(ZoneOffset.UTC), FavoritesDefaults.defaultPageSize)
        }
    }
}
