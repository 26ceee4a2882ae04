/*
 * Builds a reducer that replaces the contacts with the given list and keeps the type.
 */
package app.newchat.state

import uk.co.prilano.horizon.domain.entities.core.Contact

internal fun SetContactsAction(contacts: List<Contact>) = { state: State ->
    state.copy(contacts = contacts)
}
