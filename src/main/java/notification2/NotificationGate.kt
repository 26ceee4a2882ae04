/*
 * Holds the current AppLocation plus at most 100 recent ids under a lock. markShownIfNew stores
 * unseen ids, evicting the oldest, and returns true only for repeats, which it logs. isNotOwner is
 * false only when value is RoomDetailLocked with that ownerId.
 */
package notification2

import timber.log.Timber

class NotificationGate {
    var value: AppLocation? = null
    private val shownIds = ArrayList<String>()

    fun markShownIfNew(id: String): Boolean = synchronized(shownIds) {
        val alreadyShown = id in shownIds
        if (alreadyShown) {
            val logger = Timber.Forest
            logger.tag("NotificationVisibility")
            logger.d("Message with id = $id already was shown, ignore")
        } else {
            shownIds += id
            if (shownIds.size > 100) shownIds.removeAt(0)
        }
        alreadyShown
    }

    /**
     * Notifications are suppressed while the current location is a locked detail location of this owner
     */
    fun isNotOwner(ownerId: String): Boolean = value !is AppLocation.RoomDetailLocked || (value as AppLocation.RoomDetailLocked).ownerId != ownerId

    companion object
}
