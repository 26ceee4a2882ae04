/*
 * Effect for selecting a phone number while offline: ShowMessage with default arguments.
 */
package app.chatdetail

import app.contactinfo.ContactEffect

object PhoneNotConnectedLambda : () -> ContactEffect {
    override fun invoke() = ContactEffect.ShowMessage()
}
