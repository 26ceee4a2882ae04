/*
 * Stateless supplier that always yields ListAction.Refresh when invoked.
 */
package ui.voicemail

import app.state2.ListAction

object ReadyStateSupplier: () -> ListAction {

	override fun invoke(): ListAction {
		return ListAction.Refresh
	}
}
