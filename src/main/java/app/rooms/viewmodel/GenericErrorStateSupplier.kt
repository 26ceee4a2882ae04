/*
 * A singleton supplier whose every call yields a generic-error message effect.
 */
package app.rooms.viewmodel

import app.roomsearch.SearchEffect
import uk.co.prilano.horizon.R

object GenericErrorStateSupplier : () -> SearchEffect {
    override fun invoke() = SearchEffect.ShowMessage(R.string.error_generic)
}
