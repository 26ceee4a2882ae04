/*
 * Wraps the voicemail API and a local store, turning each remote ApiResult into an Outcome for
 * callers. Remote methods map Success (and, for delete and read status, also Empty) to an Outcome
 * and map every other result to Outcome.Failure after logging it. Call-log responses are converted
 * to entities paired with their contacts and written to the store, while local reads are exposed
 * as flows mapped through callLogMapper. Missed-call mapping runs in the dispatchers.service
 * context before results are stored or returned.
 */
package app.voicemail.remote

import java.time.LocalDateTime
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.withContext
import app.data.model.CallLogWithContact
import app.favorites2.SyncStore
import app.mappers.CallLogMapper
import app.mappers.CurrentUserMapper
import app.voicemail.VoicemailApi
import app.data.result.ApiResult
import app.data.result.Outcome
import timber.log.Timber
import uk.co.prilano.horizon.data.remote.entities.call.RemoteCallLog
import uk.co.prilano.horizon.data.remote.entities.voicemail.MediaContent
import uk.co.prilano.horizon.data.remote.entities.voicemail.ReadStatus
import uk.co.prilano.horizon.data.remote.entities.voicemail.ReadStatusRQ
import uk.co.prilano.horizon.domain.entities.CallHistoryError
import uk.co.prilano.horizon.domain.entities.DeleteVoicemailError
import uk.co.prilano.horizon.domain.entities.GetVoicemailDetailsError
import uk.co.prilano.horizon.domain.entities.GetVoicemailMessagesError
import uk.co.prilano.horizon.domain.entities.GetVoicemailStatusError
import uk.co.prilano.horizon.domain.entities.PutVoicemailReadStatusError
import uk.co.prilano.horizon.domain.entities.events.CallIncoming

class CallProviderImpl(
    private val localDataSource: SyncStore,
    private val remoteDataSource: VoicemailApi,
    private val dispatchers: ServiceHolder,
    private val callLogMapper: CallLogMapper,
    private val contactMapper: CurrentUserMapper,
) : CallProvider {

    companion object {}

    override suspend fun getMessages() = with(remoteDataSource.getVoicemailMessages()) {
        when (this) {
            is ApiResult.Success -> Outcome.Success(body.messages)
            else -> {
                // The ApiResult's toString becomes the error message, and logError drops it
                // silently when the result is a NetworkError.
                logError(this, GetVoicemailMessagesError(toString()))
                Outcome.Failure()
            }
        }
    }

    override suspend fun getMessageCount() = with(remoteDataSource.getVoicemailStatus()) {
        when (this) {
            is ApiResult.Success -> Outcome.Success(body.voicemailCount)
            else -> {
                logError(this, GetVoicemailStatusError(toString()))
                Outcome.Failure()
            }
        }
    }

    override suspend fun deleteMessage(messageId: String) =
        with(remoteDataSource.deleteVoicemail(messageId)) {
            when (this) {
                is ApiResult.Success, ApiResult.Empty -> Outcome.Empty
                else -> {
                    logError(this, DeleteVoicemailError(toString()))
                    Outcome.Failure()
                }
            }
        }

    /**
     * The logs are fetched with a key looked up locally for the same contactId and then stored
     * through handleCallHistoryResponse, so this returns Outcome.Empty or Failure, never the logs.
     */
    override suspend fun restoreMessage(contactId: String) =
        handleCallHistoryResponse(
            remoteDataSource.getCallLogsByNumber(
                num = contactId,
                key = localDataSource.lookupUserKey(contactId),
            )
        )

    override suspend fun updateReadStatus(
        messageId: String,
        status: ReadStatus,
    ) = with(
        remoteDataSource.putVoicemailReadStatus(
            messageId = messageId,
            readStatus = ReadStatusRQ(status)
        )
    ) {
        when (this) {
            is ApiResult.Success, ApiResult.Empty -> Outcome.Empty
            else -> {
                logError(this, PutVoicemailReadStatusError(toString()))
                Outcome.Failure()
            }
        }
    }

    /**
     * Same path as restoreMessage, except the date argument is whatever normalizeName returns for
     * contactId.
     */
    override suspend fun purgeMessage(contactId: String) =
        handleCallHistoryResponse(
            remoteDataSource.getCallLogsByDate(
                num = contactId,
                date = localDataSource.normalizeName(contactId),
            )
        )

    override suspend fun saveMissedCall(incomingCall: CallIncoming, callStopTime: LocalDateTime) {
        // Only the mapping runs in the service context; mergeContact runs after withContext
        // returns, back in the caller's context.
        withContext(dispatchers.service) {
            MapIncomingCallToMissedCall(incomingCall, callStopTime).map()
        }.let { localDataSource.mergeContact(it) }
    }

    /**
     * Get call history from DB by contact ID
     *
     * @param contactId Contact ID associated with the call history
     */
    fun getCallHistoryByContactId(contactId: String) = localDataSource.observeContacts(contactId).map {
        // Each list the store emits is mapped element by element, so the flow emits a new mapped
        // list whenever the underlying one changes.
        it.map(callLogMapper::toCallLog)
    }

    /**
     * Get call history from DB for a contact matching the given phone number
     *
     * @param number Phone number used to search for a matching contact
     */
    fun getCallHistoryByNumber(number: String) =
        localDataSource.observeFavoritesFor(number).map {
            it.map(callLogMapper::toCallLog)
        }

    /**
     * Returns Outcome.Empty after storing on Success, and Failure otherwise; an empty body still
     * calls replaceFavorites with an empty list.
     */
    suspend fun handleCallHistoryResponse(result: ApiResult<List<RemoteCallLog>>) =
        when (result) {
            is ApiResult.Success -> result.body.map {
                // Every entry is passed 0 as the second mapper argument, and the contact is null
                // whenever the remote log carries none.
                CallLogWithContact(
                    callLogMapper.toCallLogEntity(it, 0),
                    it.contact?.let(contactMapper::toEntity),
                )
            }
                .let { localDataSource.replaceFavorites(it) }
                .let { Outcome.Empty }
            else -> {
                logError(result, CallHistoryError(result.toString()))
                Outcome.Failure()
            }
        }

    override suspend fun getMediaContent(messageId: String): Outcome<MediaContent> =
        with(remoteDataSource.getVoicemailDetails(messageId)) {
            when (this) {
                is ApiResult.Success -> Outcome.Success(body.mediaContent)
                else -> {
                    logError(this, GetVoicemailDetailsError(toString()))
                    Outcome.Failure()
                }
            }
        }

    /**
     * There is no failure branch here: whatever uploadContacts returns is mapped and wrapped in
     * Outcome.Success.
     */
    override suspend fun getMissedCalls() = localDataSource.uploadContacts().let { missedCalls ->
        Outcome.Success(
            withContext(dispatchers.service) {
                MapMissedCallsToMissedCalls(missedCalls).map()
            }
        )
    }

    override fun getUnreadCountFlow() = localDataSource.observeSyncCount()

    private fun logError(result: ApiResult<*>, e: Exception) {
        // Network errors are not logged at all; every other non-success result is.
        if (result !is ApiResult.NetworkError) {
            // Timber.tag applies only to the next log call, so it must stay directly before
            // Timber.e.
            Timber.tag("CallProvider")
            Timber.e(e)
        }
    }

    override suspend fun syncMessages() {
        localDataSource.syncNow()
    }
}
