/*
 * Answers contact and message searches from a remote SearchApi, using locally stored favorites to
 * help with contacts. Every person found remotely is also mapped to an entity and saved through
 * AddressStore, so searching caches contacts as a side effect. A failed remote result reaches the
 * collector as a SocketException, unless favorites can stand in.
 */
package app.search

import app.data.result.ApiResult
import app.data.search.SearchApi
import app.favorites2.AddressStore
import app.mappers.CurrentUserMapper as ContactMapper
import favorites4.FavoritesProvider
import java.net.SocketException
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.firstOrNull
import kotlinx.coroutines.flow.flow
import uk.co.prilano.horizon.data.remote.entities.common.RemoteContact
import uk.co.prilano.horizon.domain.entities.core.Contact
import uk.co.prilano.horizon.domain.entities.core.ContactAndMessages
import uk.co.prilano.horizon.domain.entities.core.Message

class SearchProviderImpl(
    private val remoteSearch: SearchApi,
    private val contactStore: AddressStore,
    private val contactMapper: ContactMapper,
    private val localStore: FavoritesProvider
) : SearchProvider {

    /**
     * The remote search and the favorites snapshot are taken eagerly, before the flow is built.
     * Collecting the flow again replays these same results and saves them again, without a new
     * request.
     */
    override suspend fun searchContacts(query: String): Flow<List<Contact>> {
        val apiResult = remoteSearch.searchContacts(query)
        // Only the first emission of the favorites flow is used; if that flow completes empty,
        // local is null and only remote contacts are returned.
        val local = localStore.findFavoriteContacts(query).firstOrNull()?.sortedBy { it.displayName }
        return flow {
            if (apiResult is ApiResult.Success) {
                val contacts = apiResult.body.payload.map { remoteContact ->
                    contactMapper.toContact(remoteContact)
                }

                // Store the found contacts locally
                val entities = apiResult.body.payload.map { remoteContact ->
                    contactMapper.toEntity(remoteContact)
                }
                // Saving runs inside the flow, so it happens on each collection and always before
                // the merged list is emitted.
                contactStore.saveAddresses(entities, true)

                // The lists are concatenated without deduplication, so a contact found both
                // remotely and among favorites appears twice, adjacent only if sorting places it
                // so.
                val merged = mutableListOf<Contact>().apply {
                    addAll(contacts)
                    local?.let { addAll(it) } // Add local contacts only if not null
                }.sortedBy { it.displayName }

                emit(merged)
            } else {
                // A null or empty favorites list gives no fallback; for example, a remote failure
                // with zero matching favorites throws SocketException to the collector.
                if (local?.isNotEmpty() == true) {
                    emit(local)
                } else {
                    throw SocketException()
                }
            }
        }
    }

    override fun searchMessages(query: String): Flow<List<ContactAndMessages>> {
        return flow {
            // Unlike searchContacts, the request runs inside the flow, so every collection issues
            // a fresh remote search.
            val apiResult = remoteSearch.searchMessages(query)
            if (apiResult is ApiResult.Success) {
                val results = apiResult.body.payload.mapNotNull { contactAndMessages ->
                    val contact = contactAndMessages.person
                    val message = contactAndMessages.message
                    if (contact != null && message != null) {
                        // Map the contact to the domain model
                        val notNullContact = RemoteContact.toContact(contact)
                        val searchContactKey = notNullContact.id
                        val m = Message(
                            message.content,
                            message.id,
                            message.received,
                            searchContactKey,
                            null,
                            null,
                            null,
                            true,
                            false,
                            true
                        )
                        ContactAndMessages(notNullContact, listOf(m))
                    } else {
                        // Skip results without both a contact and a message
                        null
                    }
                }

                // Store the found contacts locally
                val entities = apiResult.body.payload.map { remoteContact ->
                    remoteContact.person?.let { contactMapper.toEntity(it) }
                }.mapNotNull { it }
                contactStore.saveAddresses(entities, true)

                emit(results)
            } else {
                throw SocketException()
            }
        }
    }
}
