/*
 * Invoking this factory always yields WebActions.Back, typed as Any.
 */
package app.state.provider

import web.actions.WebActions

class LoadingStateFactory : () -> Any {
    override fun invoke() = WebActions.Back
}
