/*
 * If the socket's connection state equals 4, collects the unread count and tries to send
 * non-synced items each time that count is positive.
 */
package app.bottomnav

import kotlinx.coroutines.CoroutineScope

class StartProcessingJob(
    private val service: WebSocketConnectionStateService,
    private val scope: CoroutineScope
) {
    suspend operator fun invoke() {
        if (service.socketService.statusFlow.value.connectionState == 4) {
            val messageProvider = service.messageProvider
            messageProvider
                .loadUnreadCount()
                .collect {
                    if (it > 0) {
                        service.messageProvider
                            .trySendNonSyncedItems(scope)
                    }
                }
        }
    }
}
