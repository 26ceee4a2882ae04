package app.sync2

import app.chat.rows.ConversionRemoteResponse

/**
 * Converts a remote response to local input.
 */
interface SyncSource<Remote, Input> {
    suspend fun sync(remote: Remote): ConversionRemoteResponse<Input>
}
