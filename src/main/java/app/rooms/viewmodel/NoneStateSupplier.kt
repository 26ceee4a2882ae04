/*
 * A singleton whose invocation always returns the close effect.
 */
package app.rooms.viewmodel

import app.roomsearch.SearchEffect

object NoneStateSupplier : () -> SearchEffect {
    override fun invoke() = SearchEffect.Close
}
