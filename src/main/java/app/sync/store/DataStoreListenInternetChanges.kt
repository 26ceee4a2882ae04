package app.sync.store

import app.connectivity.InternetState

/**
 * Only a change from disconnected to connected requests data, and only while the socket is up.
 */
internal class DataStoreListenInternetChanges(
    private val store: DataStoreImpl<*, *, *, *>
) : suspend (InternetState) -> Unit {
    override suspend fun invoke(state: InternetState) {
        if (!state.isConnected) {
            store.internetConnected = false
        } else if (!store.internetConnected) {
            store.internetConnected = true
            if (store.socketConnected) {
                store.requestUpdateAfterLosingConnection()
            }
        }
    }
}
