/*
 * Supplies the internet error message shown when a search is typed while disconnected.
 */
package app.addcontact

import addparticipant.contract.ViewEffect
import uk.co.prilano.horizon.R

object InternetErrorProvider : () -> ViewEffect {
	override fun invoke(): ViewEffect = ViewEffect.ShowMessage(R.string.error_internet)
}
