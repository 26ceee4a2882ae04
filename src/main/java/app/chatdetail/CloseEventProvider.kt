/*
 * Effect for back when the chat was not opened from a call: NavigateBack.
 */
package app.chatdetail

import app.contactinfo.ContactEffect

object CloseEventProvider : () -> ContactEffect {
    override fun invoke() = ContactEffect.NavigateBack
}
