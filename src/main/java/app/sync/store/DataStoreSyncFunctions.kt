/*
 * Adapts two suspend mapping functions to RemoteLocalSource: fetchRemote turns a remote page into
 * a ConversionRemoteResponse of local input, and storeLocal turns a saved local row into a list
 * content item.
 */
package app.sync.store

import app.chat.rows.ConversionRemoteResponse
import app.chat.rows.SyncItem
import data.repository.RemoteLocalSource

/**
 * Implements the [RemoteLocalSource] contract with the two mapping functions passed in.
 */
class DataStoreSyncFunctions<Remote : Any, LocalInput : Any, LocalOutput : Any, Entity : Any>(
    private val remoteCallLogsToEntities: suspend (Remote) -> ConversionRemoteResponse<LocalInput>,
    private val localCallLogToEntities: suspend (LocalOutput) -> SyncItem.ContentItem<Entity>,
) : RemoteLocalSource<Remote, LocalInput, LocalOutput, Entity> {
    override suspend fun fetchRemote(input: Remote) = remoteCallLogsToEntities(input)

    /**
     * Only maps the row it is given; nothing is written here.
     */
    override suspend fun storeLocal(input: LocalOutput) = localCallLogToEntities(input)
}
