package app.mappers

import app.data.model.CallLogDto
import app.data.model.CallLogWithContact
import uk.co.prilano.horizon.data.remote.entities.call.RemoteCallLog
import uk.co.prilano.horizon.domain.entities.core.CallLog
import uk.co.prilano.horizon.domain.entities.core.CallStatus
import uk.co.prilano.horizon.domain.entities.core.CallType

/**
 * Maps call logs between the server's, the database's and the app's forms. Type and status are
 * stored as their codes, 1 for the first constant.
 */
class CallLogMapper(private val contactMapper: CurrentUserMapper) {

    fun toCallLogEntity(callLog: RemoteCallLog, synced: Int): CallLogDto = CallLogDto(
        callLog.id,
        callLog.direction.ordinal + 1,
        callLog.status.ordinal + 1,
        callLog.number,
        callLog.startTime,
        callLog.endTime,
        callLog.name,
        callLog.contact?.id,
        synced
    )

    fun toCallLog(callLog: CallLogWithContact): CallLog = with(callLog.callLog) {
        CallLog(
            id,
            CallType.values()[type - 1],
            CallStatus.values()[status - 1],
            number,
            startDateTime,
            endDateTime,
            name,
            callLog.contact?.let(contactMapper::toContact)
        )
    }
}
