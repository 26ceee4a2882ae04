/*
 * Wraps the list of RemoteFavorite contacts carried in a response.
 */
package uk.co.prilano.horizon.data.remote.entities.favorites

import kotlinx.serialization.Serializable

@Serializable
data class FavoritesPayload(
    val contacts: List<RemoteFavorite>,
)
