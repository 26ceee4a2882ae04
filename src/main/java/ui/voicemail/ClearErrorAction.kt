/*
 * Stateless singleton function that returns the list Refresh action on every call.
 */
package ui.voicemail

import app.state2.ListAction

internal object ClearErrorAction : () -> ListAction {
    override fun invoke(): ListAction = ListAction.Refresh
}
