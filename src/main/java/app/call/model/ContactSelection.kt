package app.call.model

import uk.co.prilano.horizon.domain.entities.core.Contact

/**
 * Pairs a [Contact] with its selection state
 *
 * @property contact the given contact
 * @property selected the selected state
 */
class ContactSelection(
    @JvmField
    val contact: Contact,
    val selected: Boolean
) {
    /**
     * Equal only when both contact and selected match, so toggling selection gives an unequal
     * value.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ContactSelection) return false
        if (contact != other.contact) return false
        return selected == other.selected
    }

    override fun hashCode(): Int {
        var result = contact.hashCode()
        result = 31 * result + (if (selected) 1 else 0)
        return result
    }

    override fun toString(): String {
        return "ContactAndSelectedState(contact=$contact, isSelected=$selected)"
    }
}
