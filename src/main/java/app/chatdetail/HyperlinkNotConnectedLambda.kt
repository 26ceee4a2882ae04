/*
 * Effect for opening a hyperlink while offline: ShowMessage with default arguments.
 */
package app.chatdetail

import app.contactinfo.ContactEffect

object HyperlinkNotConnectedLambda : () -> ContactEffect {
    override fun invoke() = ContactEffect.ShowMessage()
}
