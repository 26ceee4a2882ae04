/*
 * Effect for a call attempt while offline: a ShowMessage with default arguments.
 */
package app.chatdetail

import app.contactinfo.ContactEffect

object CallNotConnectedLambda : () -> ContactEffect {
    override fun invoke() = ContactEffect.ShowMessage()
}
