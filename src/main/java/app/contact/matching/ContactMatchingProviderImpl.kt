/*
 * Resolves a phone number to a contact by trying three sources in a fixed order and returning the
 * first non-null result.
 */
package app.contact.matching

import app.favorites2.AddressStore
import kotlinx.coroutines.flow.firstOrNull
import favorites4.FavoritesProvider
import app.mappers.CurrentUserMapper
import contacts2.PhonebookContactsProvider
import uk.co.prilano.horizon.domain.entities.core.Contact

class ContactMatchingProviderImpl(
    private val localContacts: FavoritesProvider,
    private val remoteMatcher: AddressStore,
    private val fallbackLookup: PhonebookContactsProvider,
    private val contactMapper: CurrentUserMapper,
) : ContactMatchingProvider {

    override suspend fun returnMatchedContactFromNumber(phoneNumber: String): Contact? {
        // The first item of the local flow wins; if that is null, the remote address is mapped to
        // a contact; only if both give null is the phonebook queried, and its result, possibly
        // null, is returned.
        return localContacts.getContactByReference(phoneNumber).firstOrNull()
            ?: remoteMatcher.fetchAddress(phoneNumber)?.let { contactMapper.toContact(it) }
            ?: fallbackLookup.queryContactsByPhoneNumber(phoneNumber)
    }
}
