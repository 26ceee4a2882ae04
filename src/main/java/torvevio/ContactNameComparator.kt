/*
 * Orders contacts by name via compareValues; FavoritesUpdatedHandler uses it to sort favorites.
 */
package torvevio

import uk.co.prilano.horizon.domain.entities.core.Contact

class ContactNameComparator : Comparator<Contact> {
    override fun compare(a: Contact, b: Contact): Int {
        return compareValues(a.name, b.name)
    }
}
