/*
 * Declares suspend lookups of phone-book contacts by search text, contact id or phone number.
 */
package contacts2

import uk.co.prilano.horizon.domain.entities.core.Contact

interface PhonebookContactsProvider {
    suspend fun queryContacts(phoneNumber: String): List<Contact>
    suspend fun queryContactsById(id: String): Contact?
    suspend fun queryContactsByPhoneNumber(phoneNumber: String): Contact?
}
