/*
 * Metadata for a favorites list: a count plus Pagination details.
 */
package uk.co.prilano.horizon.data.remote.entities.favorites

import kotlinx.serialization.Serializable
import uk.co.prilano.horizon.data.remote.entities.common.Pagination

@Serializable
data class FavoritesMeta(
    val count: Int,
    val pagination: Pagination,
)
