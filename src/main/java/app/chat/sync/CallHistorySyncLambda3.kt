/*
 * Adapts the history service's date-based call-log query to a two-argument suspend function. The
 * first argument is ignored; null goes in its place and only the second is forwarded.
 */
package app.chat.sync

import app.data.result.ApiResult
import uk.co.prilano.horizon.data.remote.entities.call.RemoteCallLog

class CallHistorySyncLambda3(private val dependencies: CallHistorySyncDependencies) : suspend (String?, String?) -> ApiResult<List<RemoteCallLog>> {
    override suspend operator fun invoke(_name: String?, response: String?): ApiResult<List<RemoteCallLog>> {
        return dependencies.historyService.getCallLogsByDate(null, response)
    }
}
