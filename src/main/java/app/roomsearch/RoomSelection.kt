/*
 * Events the room search view can send: parameterless actions as singleton objects, plus a Contact
 * chosen as a room and an updated query string.
 */
package app.roomsearch

import uk.co.prilano.horizon.domain.entities.core.Contact
import app.udf.ViewEvent

sealed class RoomSelection : ViewEvent{
    object Load: RoomSelection()
    object Clear: RoomSelection()
    object Retry: RoomSelection()
    object Navigate: RoomSelection()
    object Refresh: RoomSelection()
    object Init: RoomSelection()
    data class RoomSelected(val contact:Contact) : RoomSelection()
    data class QueryUpdated(val query:String) : RoomSelection()
}
