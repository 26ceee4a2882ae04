package app.janus

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * Maps each preferences snapshot to its stored primary server URL.
 */
internal class MappedStringFlow(private val upstream: Flow<Preferences>) : Flow<String?> {
    override suspend fun collect(collector: FlowCollector<String?>) {
        // Emits null when the key is absent, and re-emits on every snapshot even if unchanged.
        upstream.collect { prefs -> collector.emit(prefs[primaryUrlKey]) }
    }
}
