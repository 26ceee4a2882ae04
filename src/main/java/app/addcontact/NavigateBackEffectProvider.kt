/*
 * Supplies the Dismissed effect played when the user presses back.
 */
package app.addcontact

import addparticipant.contract.ViewEffect

object NavigateBackEffectProvider : () -> ViewEffect {
	override fun invoke(): ViewEffect = ViewEffect.Dismissed
}
