/*
 * Supplies the Dismissed effect played after an add returns Success or Empty.
 */
package app.addcontact

import addparticipant.contract.ViewEffect

object AddFailedEffectProvider : () -> ViewEffect {
	override fun invoke(): ViewEffect = ViewEffect.Dismissed
}
