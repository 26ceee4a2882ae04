/*
 * Starts the signed-in user's sync. If there is a current user, it sets the analytics user id and
 * launches HandleRequestUserSync in the given scope. That class then calls back into this
 * service's stores and checkForRedundantRoomData.
 */
package app.bottomnav

import app.analytics.Logger2
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import app.room.mapper.RoomApi
import app.sync.UserSync
import app.urls.PreferenceStore
import app.internalevent.InternalEventBus
import app.auth.AuthApi

class HostStartUpService(
    val analytics: Logger2,
    val authProvider: AuthApi,
    val roomRepository: RoomApi,
    val userSyncer: UserSync,
    val urlsStore: PreferenceStore,
    val internalEventBus: InternalEventBus
) {
    fun handleRequestUserSync(scope: CoroutineScope) {
        val user = authProvider.getCurrentUser()
        // With no signed-in user, nothing is logged or launched.
        user?.let {
            analytics.setUserId(user.userDetails.id)
            // Users without the chat capability get forceSync true, so their room cache and room
            // state are cleared.
            val isSoftPhone = !user.userDetails.capabilities.chat
            scope.launch {
                HandleRequestUserSync(this@HostStartUpService, isSoftPhone).invoke()
            }
        }
    }

    /** The checks run once a user is signed in (ViewEvent.ShowHome). */
    fun start(scope: CoroutineScope) {
        handleRequestUserSync(scope)
    }

    suspend fun checkForRedundantRoomData(forceSync: Boolean) {
        if (forceSync) {
            roomRepository.clearCache()
            roomRepository.resetRoomState()
        }
    }

    companion object {
        const val TAG = "HostStartUpService"
    }
}
