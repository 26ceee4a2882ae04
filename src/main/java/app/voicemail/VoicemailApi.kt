package app.voicemail

import app.data.result.ApiResult
import uk.co.prilano.horizon.data.remote.entities.call.RemoteCallLog
import uk.co.prilano.horizon.data.remote.entities.call.VoicemailStatusRS
import uk.co.prilano.horizon.data.remote.entities.voicemail.MediaContentRS
import uk.co.prilano.horizon.data.remote.entities.voicemail.MessagesRS
import uk.co.prilano.horizon.data.remote.entities.voicemail.ReadStatusRQ

/**
 * The service's call REST API as the app uses it: voicemail (call/voicemail…) and the call
 * history (call/history/), each answer wrapped in an ApiResult. CSLRemoteCallService implements
 * it over Retrofit.
 */
interface VoicemailApi {
    suspend fun getVoicemailDetails(messageId: String): ApiResult<MediaContentRS>

    suspend fun getVoicemailMessages(): ApiResult<MessagesRS>

    suspend fun getVoicemailStatus(): ApiResult<VoicemailStatusRS>

    suspend fun deleteVoicemail(messageId: String): ApiResult<Void?>

    suspend fun putVoicemailReadStatus(messageId: String, readStatus: ReadStatusRQ?): ApiResult<Void?>

    /** The newest calls with filteredUserId (all the user's calls without one). */
    suspend fun getCallLogs(filteredUserId: String?): ApiResult<List<RemoteCallLog>>

    /** The calls with num older than the call key (the newest without one). */
    suspend fun getCallLogsByNumber(num: String?, key: String?): ApiResult<List<RemoteCallLog>>

    /** The calls with num newer than the call date names (the newest without one). */
    suspend fun getCallLogsByDate(num: String?, date: String?): ApiResult<List<RemoteCallLog>>
}
