/*
 * A singleton whose invocation always returns the dismiss effect.
 */
package app.rooms.viewmodel

import app.roomsearch.SearchEffect

object LoadingStateSupplier : () -> SearchEffect {
    override fun invoke() = SearchEffect.Dismiss
}
