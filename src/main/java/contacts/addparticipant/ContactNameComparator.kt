/*
 * Orders contacts by the natural order of their names, using compareValues.
 */
package contacts.addparticipant

import uk.co.prilano.horizon.domain.entities.core.Contact

// Lambda class for contact comparator
class ContactNameComparator : Comparator<Contact> {
    override fun compare(o1: Contact, o2: Contact): Int {
        return compareValues(o1.name, o2.name)
    }
}
