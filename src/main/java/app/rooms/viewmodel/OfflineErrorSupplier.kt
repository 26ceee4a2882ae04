/*
 * Yields a message effect using the internet error string on every call.
 */
package app.rooms.viewmodel

import app.roomsearch.SearchEffect
import uk.co.prilano.horizon.R

object OfflineErrorSupplier : () -> SearchEffect {
    override fun invoke() = SearchEffect.ShowMessage(R.string.error_internet)
}
