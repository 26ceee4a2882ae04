/*
 * Orders contacts by name with compareValues, so two contacts with equal names compare as 0.
 */
package favorites2

import java.util.Comparator
import uk.co.prilano.horizon.domain.entities.core.Contact

internal class ContactNameComparator : Comparator<Contact> {
    override fun compare(o1: Contact, o2: Contact): Int =
        compareValues(o1.name, o2.name)
}
