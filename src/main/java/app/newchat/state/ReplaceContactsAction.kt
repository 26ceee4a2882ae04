/*
 * Builds a reducer that swaps the state's contacts for the given list.
 */
package app.newchat.state

import uk.co.prilano.horizon.domain.entities.core.Contact

internal fun ReplaceContactsAction(contacts: List<Contact>) = { state: State ->
    state.copy(contacts = contacts)
}
