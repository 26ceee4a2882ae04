/*
 * A stateless singleton that returns a message effect carrying the generic error string.
 */
package app.rooms.viewmodel

import app.roomsearch.SearchEffect
import uk.co.prilano.horizon.R

object GenericErrorSupplier : () -> SearchEffect{
    override fun invoke() = SearchEffect.ShowMessage(R.string.error_generic)
}
