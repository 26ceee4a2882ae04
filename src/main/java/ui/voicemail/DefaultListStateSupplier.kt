/*
 * Stateless supplier that always yields ListAction.Back when invoked.
 */
package ui.voicemail

import app.state2.ListAction

object DefaultListStateSupplier: () -> ListAction {

	override fun invoke(): ListAction {
		return ListAction.Back
	}
}
