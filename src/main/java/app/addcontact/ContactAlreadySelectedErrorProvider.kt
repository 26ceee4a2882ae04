/*
 * Supplies the message shown when a tapped contact is already an active member.
 */
package app.addcontact

import addparticipant.contract.ViewEffect
import uk.co.prilano.horizon.R

object ContactAlreadySelectedErrorProvider : () -> ViewEffect {
	override fun invoke(): ViewEffect = ViewEffect.ShowMessage(R.string.contact_already_selected)
}
