/*
 * Builds an EntityCache from a store type together with remote, local and converting sources.
 * create chooses by storeType.ordinal: ordinal 0 throws WrongUsageException, and every other
 * ordinal builds a DataStoreImpl from the given parts, passed in order, with false added before
 * storeType.
 */
package data.repository

import app.connectivity.InternetStateProvider
import app.sync.store.DataStoreImpl
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import uk.co.prilano.horizon.domain.entities.WrongUsageException

interface StoreFactory<Entity : Any> : EntityCache<Entity> {

    companion object {
        /**
         * storeKey defaults to null and dispatcher to Dispatchers.IO. The declared return type is
         * EntityCache rather than StoreFactory, so callers get only the cache operations.
         */
        fun <Remote : Any, LocalInput : Any, LocalOutput : Any, Entity : Any> create(
            storeKey: String? = null,
            internetStateProvider: InternetStateProvider,
            scope: CoroutineScope,
            dispatcher: CoroutineDispatcher = Dispatchers.IO,
            remoteLocalSource: RemoteLocalSource<Remote, LocalInput, LocalOutput, Entity>,
            remoteApi: TimedRemoteApi<Remote>,
            localSource: SyncRepository<LocalInput, LocalOutput>,
            storeType: StoreType
        ): EntityCache<Entity> = when (storeType.ordinal) {
            // The first store type is not supported by this factory
            0 -> throw WrongUsageException()

            else -> {
                DataStoreImpl(
                    storeKey,
                    internetStateProvider,
                    scope,
                    dispatcher,
                    remoteLocalSource,
                    remoteApi,
                    localSource,
                    false,
                    storeType,
                )
            }
        }
    }
}
