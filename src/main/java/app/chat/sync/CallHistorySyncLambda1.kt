/*
 * Wraps the conversion step of call-history sync as a suspend function object, so any holder of
 * the dependencies can pass the conversion around as a plain value.
 */
package app.chat.sync

import app.chat.rows.ConversionRemoteResponse
import app.data.model.CallLogWithContact
import uk.co.prilano.horizon.data.remote.entities.call.RemoteCallLog

/**
 * Maps remote call logs through historyRepository.
 */
class CallHistorySyncLambda1(private val dependencies: CallHistorySyncDependencies) : suspend (List<RemoteCallLog>) -> ConversionRemoteResponse<List<CallLogWithContact>> {
    override suspend operator fun invoke(response: List<RemoteCallLog>): ConversionRemoteResponse<List<CallLogWithContact>> {
        // Nothing is filtered or handled here; the repository's response is returned as is.
        return dependencies.historyRepository.mapRemoteCallLogs(response)
    }
}
