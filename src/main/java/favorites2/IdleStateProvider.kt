package favorites2

import app.contacts.list.ContactListAction

/**
 * Always yields AddContactAction; stateless, so one shared object suffices.
 */
internal object IdleStateProvider : () -> ContactListAction {
    override fun invoke(): ContactListAction =
        ContactListAction.AddContactAction
}
