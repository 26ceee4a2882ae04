package app.call.listeners

import remote.presence.PresenceService

/**
 * Subscribes to the presence of the contacts the chat list shows, through the presence service.
 */
class CallListener(private val presenceService: PresenceService) {
    fun subscribe(contactIds: List<String>) = presenceService.subscribe(contactIds)
}
