/*
 * Keeps the voicemail count in a Preferences DataStore under one int key. updateVoicemailCount
 * writes it, and observeVoicemailCount exposes it as a Flow.
 */
package app.voicemail.store

import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.edit
import androidx.datastore.preferences.core.intPreferencesKey
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map

class DataStoreVoicemail(private val store: DataStore<Preferences>) : VoicemailRepository {
    override fun observeVoicemailCount(): Flow<Int> {
        return store.data.map {
            // A missing key, such as before the first write, reads as 0.
            it[VOICEMAIL_COUNT_KEY] ?: 0
        }
    }

    override suspend fun updateVoicemailCount(count: Int) {
        // edit runs as one transaction and suspends until the new value is written.
        store.edit { preferences ->
            preferences[VOICEMAIL_COUNT_KEY] = count
        }
    }

    companion object {
        private val VOICEMAIL_COUNT_KEY = intPreferencesKey("key.voicemail-count")
    }
}
