/*
 * Declares search by query text for contacts and for messages with their contacts, both delivering
 * result lists through a Flow.
 */
package app.search

import kotlinx.coroutines.flow.Flow
import uk.co.prilano.horizon.domain.entities.core.Contact
import uk.co.prilano.horizon.domain.entities.core.ContactAndMessages

interface SearchProvider {
    suspend fun searchContacts(query: String): Flow<List<Contact>>
    fun searchMessages(query: String): Flow<List<ContactAndMessages>>
}
