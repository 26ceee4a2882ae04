/*
 * Invoking this factory always yields LogsScreenActions.Reset, typed as Any.
 */
package app.state.factory

import log.actions.LogsScreenActions

class IdleStateFactory: () -> Any {
    override fun invoke() = LogsScreenActions.Reset
}
