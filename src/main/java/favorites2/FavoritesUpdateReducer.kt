package favorites2

import uk.co.prilano.horizon.domain.entities.core.Contact

/**
 * The reducer for a newly read favourites list: the list is stored ordered by name.
 */
internal fun FavoritesUpdateReducer(favorites: List<Contact>) =
    FavoritesLoadedReducer(
        contacts = favorites,
        sortedContacts = favorites.sortedWith(ContactNameComparator())
    )

/**
 * The favourites could not be read: the empty view shows in place of the list.
 */
internal val FavoritesUpdateErrorReducer = FavoritesLoadedReducer(emptyList(), emptyList())
