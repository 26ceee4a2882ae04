/*
 * Adapts the Retrofit voicemail and call-history endpoints to the VoicemailApi contract. Each
 * method wraps a single CallRemoteApi request in client.createResultFlow, which turns the Response
 * into an ApiResult. The history methods page through results: given a fromId, they ask for
 * entries older or newer than it, and without one they fall back to the unpaged history.
 */
package remote.callservice

import app.data.result.ApiResult
import app.data.result2.ResultFlowFactory
import app.voicemail.VoicemailApi
import uk.co.prilano.horizon.data.remote.entities.call.RemoteCallLog
import uk.co.prilano.horizon.data.remote.entities.call.VoicemailStatusRS
import uk.co.prilano.horizon.data.remote.entities.voicemail.MediaContentRS
import uk.co.prilano.horizon.data.remote.entities.voicemail.MessagesRS
import uk.co.prilano.horizon.data.remote.entities.voicemail.ReadStatusRQ

/**
 * The internal constructor limits creation to this module, which supplies the result factory and
 * the Retrofit API.
 */
class CSLRemoteCallService internal constructor(
    private val client: ResultFlowFactory,
    private val api: CallRemoteApi,
) : VoicemailApi {

    override suspend fun getVoicemailDetails(
        messageId: String
    ): ApiResult<MediaContentRS> = client.createResultFlow {
        api.getVoicemailMessage(
            messageId = messageId
        )
    }

    override suspend fun getVoicemailMessages(): ApiResult<MessagesRS> =
        client.createResultFlow(
            block = { api.getVoicemailMessages() }
        )

    override suspend fun getVoicemailStatus(): ApiResult<VoicemailStatusRS> =
        client.createResultFlow(
            block = { api.getVoicemailStatus() }
        )

    override suspend fun deleteVoicemail(messageId: String): ApiResult<Void?> =
        client.createResultFlow {
            api.deleteVoicemailMessage(
                messageId = messageId
            )
        }

    /**
     * readStatus may be null, and it is forwarded as the request body unchanged.
     */
    override suspend fun putVoicemailReadStatus(messageId: String, readStatus: ReadStatusRQ?): ApiResult<Void?> =
        client.createResultFlow {
            api.updateVoicemailReadStatus(
                messageId = messageId,
                readStatus = readStatus
            )
        }

    override suspend fun getCallLogs(filteredUserId: String?): ApiResult<List<RemoteCallLog>> =
        client.createResultFlow {
            api.getCallHistory(filteredUserId)
        }

    override suspend fun getCallLogsByNumber(
        userId: String?,
        fromId: String?
    ): ApiResult<List<RemoteCallLog>> =
        client.createResultFlow {
            // With a fromId, requests the page older than that entry; with null, it loads the full
            // history for userId.
            fromId?.let { id -> api.getHistoryOlderThan(userId, id,"older") }
                ?: api.getCallHistory(userId)
        }

    override suspend fun getCallLogsByDate(
        userId: String?,
        fromId: String?
    ): ApiResult<List<RemoteCallLog>> =
        client.createResultFlow {
            // Mirrors the older-page lookup, but passes "newer" so the server returns entries
            // after fromId.
            fromId?.let { id -> api.getHistoryNewerThan(userId, id, "newer") }
                ?: api.getCallHistory(userId)
        }
}
