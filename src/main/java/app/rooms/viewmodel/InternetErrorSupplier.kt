/*
 * Supplies a message effect with the internet error string on each call.
 */
package app.rooms.viewmodel

import app.roomsearch.SearchEffect
import uk.co.prilano.horizon.R

object InternetErrorSupplier : () -> SearchEffect {
    override fun invoke() = SearchEffect.ShowMessage(R.string.error_internet)
}
