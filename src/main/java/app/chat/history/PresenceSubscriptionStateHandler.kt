/*
 * Keeps a presence subscription in step with the contact list, calling subscribe only when the
 * cleaned list differs from the last one sent, which subscribedContacts holds. Updates are logged
 * and dropped while the local user ID is null.
 */
package app.chat.history

import app.auth.AuthApi
import timber.log.Timber
import app.call.listeners.CallListener

class PresenceSubscriptionStateHandler(
    private val presenceSubscriptions: CallListener,
    private val userSession: AuthApi
) {
    val subscribedContacts = mutableListOf<String>()

    suspend fun onContactListUpdated(list: List<String>) {
        val currentUser = userSession.getCurrentUser()
        val localUserId = currentUser?.userDetails?.id

        if (localUserId == null) {
            Timber.tag(TAG).e("Local user ID should not be null at this point")
            return
        }

        // Dedupes, drops the local user and sorts, so [b, me, a, b] becomes [a, b] and order-only
        // changes compare equal.
        val contactList = list.toSet().minus(localUserId).toList().sorted()

        if (contactList != subscribedContacts) {
            presenceSubscriptions.subscribe(contactList)
            subscribedContacts.clear()
            subscribedContacts.addAll(contactList)
        }
    }

    companion object {
        private const val TAG = "PresenceSubscriptionStateHandler"
    }
}
