/*
 * Declares the operations for reading, observing and refreshing the current user, setting
 * presence, loading user configuration and looking up contacts by id.
 */
package app.config

import app.call.model.Presence
import app.data.result.Outcome
import kotlinx.coroutines.flow.Flow
import uk.co.prilano.horizon.domain.entities.core.Contact

interface UserProvider {
    suspend fun getCurrentUser(): Outcome<Contact>
    suspend fun updatePresenceState(presenceState: Presence): Outcome<Unit>
    suspend fun updateUserConfig(userId: String): Outcome<Unit>
    fun getCurrentUserFlow(): Flow<Contact?>
    suspend fun hasUser(): Boolean
    suspend fun updateCurrentUser(): Outcome<Contact>
    /**
     * Non-suspending, unlike getCurrentUser.
     */
    fun getCurrentUserContact(): Contact?
    suspend fun getContact(id: String, searchContactProvider: Boolean): Outcome<Contact>
}
