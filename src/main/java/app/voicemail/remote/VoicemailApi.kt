/*
 * Declares the remote voicemail operations: fetching messages, their count and their media
 * content, changing read status, and deleting, restoring and purging messages. It also saves and
 * lists missed calls. Most operations suspend and report success or failure through Outcome, using
 * Void where no value comes back.
 */
package app.voicemail.remote

import app.call.model.MissedCall
import app.data.result.Outcome
import java.time.LocalDateTime
import kotlinx.coroutines.flow.Flow
import uk.co.prilano.horizon.data.remote.entities.voicemail.MediaContent
import uk.co.prilano.horizon.data.remote.entities.voicemail.Message
import uk.co.prilano.horizon.data.remote.entities.voicemail.ReadStatus
import uk.co.prilano.horizon.domain.entities.events.CallIncoming

interface VoicemailApi {
    suspend fun getMediaContent(messageId: String): Outcome<MediaContent>
    suspend fun getMessages(): Outcome<List<Message>>
    suspend fun getMessageCount() : Outcome<Int>
    suspend fun deleteMessage(messageId: String) : Outcome<Void>
    /**
     * Returns a Flow without suspending, so it can be called outside a coroutine.
     */
    fun getUnreadCountFlow(): Flow<Int>
    suspend fun restoreMessage(messageId: String): Outcome<Void>
    suspend fun updateReadStatus(messageId: String, read: ReadStatus): Outcome<Void>
    suspend fun purgeMessage(messageId: String): Outcome<Void>
    /**
     * Returns no Outcome, so callers get no success or failure value back.
     */
    suspend fun saveMissedCall(incomingCall: CallIncoming, time: LocalDateTime)
    suspend fun getMissedCalls(): Outcome<List<MissedCall>>
    suspend fun syncMessages()
}
