/*
 * Stateless supplier that always yields DetailAction.Retry when invoked.
 */
package ui.voicemail

import app.state2.DetailAction

object IdleStateSupplier: () -> DetailAction{
	override fun invoke(): DetailAction = DetailAction.Retry
}
