/*
 * Maps one optional local favourite to a domain contact: null input gives null, and otherwise its
 * stored contact goes through the mapper's entityMapper.
 */
package favorites4

import app.data.model.LocalFavoriteWithContact
import uk.co.prilano.horizon.domain.entities.core.Contact

class MapLocalToDomainNullable(
    private val localFavorite: LocalFavoriteWithContact?,
    private val mapper: FavoritesProviderMapper
)  {
    operator fun invoke(): Contact? {
        if (localFavorite == null) return null
        return mapper.entityMapper.toDomain(localFavorite.contact)
    }
}
