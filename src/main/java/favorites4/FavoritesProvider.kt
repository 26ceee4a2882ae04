package favorites4

import app.data.result.Outcome
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.flow
import uk.co.prilano.horizon.domain.entities.core.Contact

/**
 * Lookups and searches return Flows and do not suspend. Status checks, writes and sync suspend and
 * report through an Outcome.
 */
interface FavoritesProvider {

    fun getFavoriteContacts() : Flow<List<Contact>>

    fun findFavoriteContacts(searchTerm: String): Flow<List<Contact>>


    suspend fun checkFavoriteStatus(contactId: String) : Outcome<Boolean?>

    /**
     * Void? can only hold null, so only the Outcome's success or failure matters.
     */
    suspend fun addFavorite(contactId: String): Outcome<Void?>

    suspend fun removeFavorite(contactId: String): Outcome<Void?>

    suspend fun syncFavorites() : Outcome<Void?>



    fun getContactById(id: String) : Flow<Contact?>

    fun getContactByReference(reference: String): Flow<Contact?>

    fun getContactByEmail(emailAddress: String): Flow<Contact?>

    suspend fun createFavorite(
        firstName: String,
        lastName: String,
        emailAddress: String,
        landLine: String,
        mobileNumber: String,
        contactUserId: String
    ): Outcome<Boolean?>

    suspend fun createFavoriteWithDetails(
        firstName: String,
        lastName: String,
        emailAddress: String,
        landLine: String,
        mobileNumber: String,
        contactUserId: String,
        detail: String,
    ) : Outcome<Boolean?>

    /** The contact as stored among the favourites, again on each change; null while it is not one. */
    fun observeContact(contactId: String): Flow<Contact?> = getContactById(contactId)

    /**
     * Adds the contact to the favourites, or removes it when it is one already
     * (PUT|DELETE contacts/{id}); emits the outcome once.
     */
    fun toggleFavorite(contact: Contact): Flow<Outcome<Void?>> = flow {
        emit(if (getContactById(contact.id).first() == null) addFavorite(contact.id) else removeFavorite(contact.id))
    }

}
