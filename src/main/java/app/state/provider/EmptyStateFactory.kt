/*
 * Invoking this factory always yields WebActions.Close, typed as Any.
 */
package app.state.provider

import web.actions.WebActions

class EmptyStateFactory : () -> Any {
    override operator fun invoke() = WebActions.Close
}
