/*
 * Response body pairing FavoritesMeta counts and paging with FavoritesPayload contacts.
 */
package uk.co.prilano.horizon.data.remote.entities.favorites

import kotlinx.serialization.Serializable

@Serializable
data class FavoritesRS(
    val meta: FavoritesMeta,

    val payload: FavoritesPayload,
)
