/*
 * A singleton supplier that maps every call to the back-navigation effect.
 */
package app.rooms.viewmodel

import app.roomsearch.SearchEffect

object IdleStateSupplier : () -> SearchEffect {
    override fun invoke() = SearchEffect.Back
}
