/*
 * Declares a suspending lookup from a phone number to a matching contact, or null.
 */
package app.contact.matching

import uk.co.prilano.horizon.domain.entities.core.Contact

interface ContactMatchingProvider {

    suspend fun returnMatchedContactFromNumber(phoneNumber: String): Contact?
}
