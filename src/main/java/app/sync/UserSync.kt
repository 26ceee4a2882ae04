/*
 * Refreshes the current user, then that user's config under the returned name, then the voicemail
 * count, with each step awaited before the next starts. Every run of the chain ends by invoking
 * exactly one of the two callbacks, so callers need no other signal that syncing has stopped.
 */
package app.sync

import app.config.UserProvider
import app.voicemail.remote.VoicemailApi
import app.voicemail.store.VoicemailRepository
import app.data.result.Outcome

class UserSync(
    private val userRepository: UserProvider,
    private val voicemailCountSource: VoicemailApi,
    private val voicemailStore: VoicemailRepository
) {

    /**
     * Complete when done
     */
    suspend fun getUpdatedUser(complete: () -> Unit, failure: () -> Unit) {
        // Steps run in order: user, then config under its name, then voicemail count. A user
        // failure or empty result ends the chain.
        when (val result = userRepository.updateCurrentUser()) {
            is Outcome.Success -> getUserConfig(result.body.name, complete, failure)
            is Outcome.Failure -> complete.invoke()
            Outcome.Empty -> complete.invoke()
        }
    }

    /**
     * Complete when done
     */
    suspend fun getUserConfig(uri: String, complete: () -> Unit, failure: () -> Unit) {
        when (userRepository.updateUserConfig(uri)) {
            is Outcome.Success -> getVoicemailCount(complete, failure)
            is Outcome.Failure -> complete.invoke()
            // An empty config result still goes on to fetch the voicemail count, while a config
            // failure ends the chain here.
            Outcome.Empty -> getVoicemailCount(complete, failure)
        }
    }

    /**
     * Complete when done
     */
    suspend fun getVoicemailCount(complete: () -> Unit, failure: () -> Unit) {
        when (val collection = voicemailCountSource.getMessageCount()) {
            is Outcome.Success -> {
                val count = collection.body
                // The count is written to the store before either callback runs.
                voicemailStore.updateVoicemailCount(count)
                failure.invoke()
            }
            is Outcome.Failure -> {
                // A failed count request leaves the stored count as it was.
                complete.invoke()
            }
            Outcome.Empty -> {
                complete.invoke()
            }
        }
    }
}
