/*
 * fetchRemote turns a Remote value into a ConversionRemoteResponse of LocalInput, and storeLocal
 * turns a LocalOutput into a stored content item.
 */
package data.repository

import app.chat.rows.ConversionRemoteResponse
import app.chat.rows.SyncItem

interface RemoteLocalSource<Remote : Any, LocalInput : Any, LocalOutput : Any, Entity : Any> {
    companion object;

    suspend fun fetchRemote(input: Remote): ConversionRemoteResponse<LocalInput>
    suspend fun storeLocal(input: LocalOutput): SyncItem.ContentItem<Entity>
}
