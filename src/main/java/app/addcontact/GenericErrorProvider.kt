/*
 * Supplies the generic error message for failed adds and socket search failures.
 */
package app.addcontact

import addparticipant.contract.ViewEffect
import uk.co.prilano.horizon.R

object GenericErrorProvider : () -> ViewEffect {
	override fun invoke(): ViewEffect = ViewEffect.ShowMessage(R.string.error_generic)
}
