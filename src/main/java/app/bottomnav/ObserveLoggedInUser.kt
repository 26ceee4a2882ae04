/*
 * Forwards each logged-in contact, which may be null, to BottomNavigationStateService together
 * with the scope given at construction.
 */
package app.bottomnav

import kotlinx.coroutines.CoroutineScope
import uk.co.prilano.horizon.domain.entities.core.Contact

class ObserveLoggedInUser(
    private val store: BottomNavigationStateService,
    private val scope: CoroutineScope
) {
    suspend operator fun invoke(contact: Contact?) {
        store.handleContactChanged(contact, scope)
    }
}
