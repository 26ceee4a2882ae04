/*
 * Pairs a LocalFavorite with an optional ContactEntity for FavoriteDao.insertMappings.
 */
package app.favorites2

import app.data.model.ContactEntity
import app.data.model.LocalFavorite

data class MappedLocalFavorites(
    val localFavorite: LocalFavorite,
    val localContact: ContactEntity?,
)
