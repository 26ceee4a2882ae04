/*
 * Binds handleFavoritesUpdated on a given view model as a callable suspend function taking the new
 * favorites list. Invoking it sorts the list by name, stores the result through
 * FavoritesLoadedReducer, then subscribes to presence updates from the first visible list item.
 */
package favorites2

import kotlin.jvm.internal.FunctionReference
import uk.co.prilano.horizon.domain.entities.core.Contact
import uk.co.prilano.horizon.ui.screens.favorites.data.FavoritesViewModel

internal class HandleFavoritesUpdatedRef(viewModel: FavoritesViewModel) : FunctionReference(
    2,
    viewModel,
    FavoritesViewModel::class.java,
    "handleFavoritesUpdated",
    "handleFavoritesUpdated(Ljava/util/List;)V",
    0
), suspend (List<Contact>) -> Unit {

    override suspend fun invoke(contacts: List<Contact>) =
        (receiver as FavoritesViewModel).run {
            // sortedWith is stable, so contacts with equal names keep their incoming order.
            val sortedContacts = contacts.sortedWith(ContactNameComparator())

            updateState(
                FavoritesLoadedReducer(
                    contacts = contacts,
                    sortedContacts = sortedContacts
                )
            )

            // Runs after the favorites are stored; the index is the one SourceReducer records when
            // the list scrolls.
            subscribeToPresenceUpdates(state.firstVisibleItemInList)
        }
}
