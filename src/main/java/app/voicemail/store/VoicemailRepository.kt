/*
 * Storage contract for the voicemail count: write a number, or observe it as a Flow.
 */
package app.voicemail.store

import kotlinx.coroutines.flow.Flow

interface VoicemailRepository {
    suspend fun updateVoicemailCount(count: Int)
    fun observeVoicemailCount(): Flow<Int>
}
