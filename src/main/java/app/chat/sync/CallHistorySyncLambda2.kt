/*
 * Supplies the fetch step of call-history sync: a no-argument suspend function that asks the
 * history service for call logs, always passing null.
 */
package app.chat.sync

import app.data.result.ApiResult
import uk.co.prilano.horizon.data.remote.entities.call.RemoteCallLog

class CallHistorySyncLambda2(private val dependencies: CallHistorySyncDependencies) : suspend () -> ApiResult<List<RemoteCallLog>> {
    override suspend operator fun invoke(): ApiResult<List<RemoteCallLog>> {
        return dependencies.historyService.getCallLogs(null)
    }
}
