package app.janus

import android.content.Context
import android.os.Handler
import android.os.Looper
import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.edit
import androidx.datastore.preferences.core.intPreferencesKey
import androidx.datastore.preferences.core.stringPreferencesKey
import androidx.datastore.preferences.preferencesDataStore
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.firstOrNull
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.map
import timber.log.Timber

/**
 * Stores the primary and secondary Janus server URLs together with the index of the preferred
 * one, and switches between them when a server fails.
 */
class DataStoreJanusUrlsStore(
    private val context: Context,
    scope: CoroutineScope
) : JanusUrlsStore {

    private val handler = Handler(Looper.getMainLooper())
    private val Context.dataStore: DataStore<Preferences> by preferencesDataStore(
        name = "key.janus-urls-store",
        scope = scope
    )

    override val host = "UNDEFINED_URL.com/"

    /**
     * Returns true if the server has been switched and should be again tried immediately
     */
    override suspend fun hasSecondaryServerIndex(): Boolean {
        // A pending delayed message with what 99 acts as the switch lock. The handler has no
        // callback, so the message does nothing when it fires and only expires after 15 seconds.
        return if (handler.hasMessages(99)) {
            // The switch is already locked for some time, the current broken server should be
            // tried again at a later time.
            Timber.tag("JanusUrlStore").i("Not switching servers, waiting...")
            false
        } else {
            setNextServer()
        }
    }

    override suspend fun setPrimaryServerUrl(url: String) {
        Timber.tag("JanusUrlStore").i("Switching to primary Janus server")
        context.dataStore.edit {
            it[primaryUrlKey] = url
            // Saving the primary URL also makes it the preferred server again.
            it[preferredIndexKey] = 0
        }
    }

    /**
     * This emits once, with a snapshot of the stored values taken at collection time. Later edits
     * are not observed.
     */
    override fun preferredUrl() = flow {
        val preferredIndex = context.dataStore.data.map { it[preferredIndexKey] }.first()
        val url = when (preferredIndex) {
            null -> {
                // Storing 0 on first read gives setNextServer a valid index to toggle. If the
                // index is missing, that function takes its else branch and never switches.
                context.dataStore.edit { it[preferredIndexKey] = 0 }
                context.dataStore.data.map { it[primaryUrlKey] }.firstOrNull()
            }
            0 -> context.dataStore.data.map { it[primaryUrlKey] }.firstOrNull()
            1 -> context.dataStore.data.map { it[secondaryUrlKey] }.firstOrNull()
            else -> {
                Timber.tag("JanusUrlStore").e(
                    IllegalStateException(
                        "The preferred server index ($preferredIndex) cannot be larger than " +
                            "server list"
                    )
                )
                null
            }
        } ?: host
        Timber.tag("JanusUrlStore").i("Janus preferredUrl: $url")
        emit(url)
    }

    /**
     * Select the next Janus server to use and return whether switching was performed.
     * @return true if a server switch is carried out, false otherwise.
     */
    private suspend fun setNextServer(): Boolean {
        // The index toggles between 0 and 1. A missing or other value returns false.
        val preferredIndex = context.dataStore.data.map { it[preferredIndexKey] }.first()
        return when (preferredIndex) {
            0 -> {
                Timber.tag("JanusUrlStore").i("Switching to secondary Janus server")
                context.dataStore.edit { it[preferredIndexKey] = 1 }
                true
            }
            1 -> {
                Timber.tag("JanusUrlStore").i("Switching to primary Janus server")
                context.dataStore.edit { it[preferredIndexKey] = 0 }
                true
            }
            else -> {
                Timber.tag("JanusUrlStore").e(
                    IllegalStateException("Cannot switch servers as error has occurred")
                )
                false
            }
        }.also {
            // Only a real switch starts the lock, so an invalid index does not delay later
            // attempts.
            if (it) {
                // Lock further switching for 15 seconds
                handler.sendEmptyMessageDelayed(99, 15000)
            }
        }
    }

    override suspend fun setSecondaryServerUrl(url: String) {
        // The preferred index is left unchanged.
        context.dataStore.edit {
            it[secondaryUrlKey] = url
        }
    }

    private companion object {
        private val primaryUrlKey = stringPreferencesKey("key.url1")
        private val secondaryUrlKey = stringPreferencesKey("key.url2")
        private val preferredIndexKey = intPreferencesKey("key.url.pref")
    }
}
