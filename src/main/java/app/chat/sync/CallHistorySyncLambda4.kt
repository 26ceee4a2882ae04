/*
 * Behaves exactly like CallHistorySyncLambda3: the first argument is ignored, null is sent in its
 * place, and only the second string reaches getCallLogsByDate.
 */
package app.chat.sync

import app.data.result.ApiResult
import uk.co.prilano.horizon.data.remote.entities.call.RemoteCallLog

class CallHistorySyncLambda4(private val dependencies: CallHistorySyncDependencies) : suspend (String?, String?) -> ApiResult<List<RemoteCallLog>> {
    override suspend operator fun invoke(_name: String?, response: String?): ApiResult<List<RemoteCallLog>> {
        return dependencies.historyService.getCallLogsByDate(null, response)
    }
}
