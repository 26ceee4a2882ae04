/*
 * Stateless supplier that always yields DetailAction.NavigateBack when invoked.
 */
package ui.voicemail

import app.state2.DetailAction

object EmptyStateSupplier: () -> DetailAction {
	override fun invoke() = DetailAction.NavigateBack
}
