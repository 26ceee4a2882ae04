package remote.presence

/**
 * Asks the events socket for the presence of the given contacts.
 */
interface PresenceService {
    fun subscribe(clientIds: List<String>)
}
