/*
 * Converts call logs for a sync store in both directions. Stored rows become domain call logs,
 * wrapped as sync content items keyed by start time and id. Server call logs become storable rows,
 * with the caller mapped when present.
 */
package app.stores.convertors

import app.chat.rows.ConversionRemoteResponse
import app.chat.rows.SyncItem
import app.data.model.CallLogWithContact
import app.mappers.CallLogMapper
import app.mappers.CurrentUserMapper
import favorites4.FavoritesProvider
import kotlinx.coroutines.flow.first
import uk.co.prilano.horizon.data.remote.entities.call.RemoteCallLog
import uk.co.prilano.horizon.domain.entities.core.CallLog

class CallConversions(private val contactMapper: CurrentUserMapper, private val callLogMapper: CallLogMapper, private val contactStore: FavoritesProvider) {

    suspend fun mapLocalToDomain(localCall: CallLogWithContact): SyncItem.ContentItem<CallLog> {
        var callLog = callLogMapper.toCallLog(localCall)

        if (callLog.contact == null) {
            //try getting from the provider if it's null
            contactStore.getContactByReference(localCall.callLog.number).first()?.let {
                // Only name and contact change. The provider's first emission is used, and a null
                // result leaves the mapped call log as it was.
                callLog = callLog.copy(name = it.name, contact = it)
            }
        }

        return SyncItem.ContentItem(callLog, localCall.callLog.startDateTime, localCall.callLog.id)
    }

    fun mapRemoteCallLogs(callLogs: List<RemoteCallLog>): ConversionRemoteResponse<List<CallLogWithContact>> {

        val callLogsWithContact = callLogs.map {
            CallLogWithContact(callLogMapper.toCallLogEntity(it, 1), it.contact?.let { caller ->
                contactMapper.toEntity(caller)
            })
        }

        // The second flag is always true. The third is false only for an empty input list.
        return ConversionRemoteResponse<List<CallLogWithContact>>(callLogsWithContact, true, callLogs.isNotEmpty())
    }

}
