/*
 * Effect for back when the chat was opened from a call: ShowCallPrompt.
 */
package app.chatdetail

import app.contactinfo.ContactEffect

object BackEventProvider : () -> ContactEffect {
    override fun invoke() = ContactEffect.ShowCallPrompt
}
