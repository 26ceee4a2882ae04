/*
 * Creates a new ShowMessageEffect with its default arguments on each call.
 */
package torvevio

import contactslist.ContactsEffect

object ResultStateFactory {
    operator fun invoke(): ContactsEffect.ShowMessageEffect {
        return ContactsEffect.ShowMessageEffect()
    }
}
