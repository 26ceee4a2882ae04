package app.sync.store

import app.connectivity.SocketsState

/**
 * On a socket reconnection with internet, the store reloads and then requests newer data.
 */
internal class DataStoreListenSocketChanges(
    private val store: DataStoreImpl<*, *, *, *>
) : suspend (SocketsState) -> Unit {
    override suspend fun invoke(state: SocketsState) {
        if (!state.isConnected) {
            store.socketConnected = false
        } else if (!store.socketConnected) {
            store.socketConnected = true
            if (store.internetConnected) {
                store.invalidateListener()
                store.requestUpdateAfterLosingConnection()
            }
        }
    }
}
