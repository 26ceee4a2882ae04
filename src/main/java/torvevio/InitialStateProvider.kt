/*
 * Always yields the no-op effect, so the caller triggers no action.
 */
package torvevio

import contactslist.ContactsEffect

object InitialStateProvider {
    operator fun invoke(): ContactsEffect.NoOpEffect {
        return ContactsEffect.NoOpEffect
    }
}
