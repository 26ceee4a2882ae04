/*
 * Keeps a JSON-encoded list of server URLs in a Preferences DataStore and tracks which entry is in
 * use through in-memory index, override and fallback state. At construction the base URLs are
 * shuffled once, and that order is written to the store when URLS_KEY holds nothing. getValue
 * returns the override if one is set, otherwise the stored URL at currentIndex. isEnabled advances
 * the index until the list runs out. setItems places preferred URLs at the front of the stored
 * list.
 */
package app.urls

import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.MutablePreferences
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.edit
import androidx.datastore.preferences.core.stringPreferencesKey
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import kotlinx.serialization.SerializationException
import kotlinx.serialization.builtins.ListSerializer
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.encodeToString
import kotlinx.serialization.json.Json
import org.json.JSONException
import timber.log.Timber

/**
 * Keeps an ordered URL list as JSON under URLS_KEY and steps through it with currentIndex.
 * baseUrls must not be empty, because host calls first() on it.
 */
class DataStoreCSLUrlStore(
    private val jsonSerializer: Json,
    private val baseUrls: List<String>,
    private val dataStore: DataStore<Preferences>,
    scope: CoroutineScope,
) : PreferenceStore {

    companion object {
        private const val TAG = "DataStoreCSLUrlStorage"

        @JvmField
        val URLS_KEY = stringPreferencesKey("key.urls")
    }

    /** The current index in the URL list that we are attempting to use. */
    private var currentIndex = 0

    /** If we need to connect to a non-base URL for any reason. */
    private var overrideUrl: String? = null

    /** If we go through all the URLs we defined, fallback and stick to entry 0. */
    private var usingFallback = false

    /** Flow exposing the base URLs */
    private val urlsFlow = MutableStateFlow(baseUrls)

    /**
     * Shuffled only once per instance, so every reseed writes the same order, which can differ
     * from baseUrls, whose first entry host returns.
     */
    private val shuffledUrls: List<String>

    init {
        // Seeding runs asynchronously, so getValue and saveValue seed again when the store
        // is still empty.
        shuffledUrls = baseUrls.shuffled()
        scope.launch { populateBaseUrlsIfNotPresent() }
    }

    override val host: String
        get() = baseUrls.first()

    /**
     * Each call moves to the next URL. With three stored URLs, successive calls move the index 0→1
     * and 1→2 and return true. The third call wraps to 0, sets usingFallback and returns true.
     * Every later call returns false until clearValues resets the flag.
     */
    override suspend fun isEnabled(): Boolean {
        Timber.tag(TAG)
        Timber.d("switchUrlAndCheckForFallback")
        val urls = getUrls()

        return when {
            usingFallback -> {
                Timber.tag(TAG)
                Timber.d("No more servers in list keep trying ${urls.getOrNull(currentIndex)}")
                false
            }
            // An empty list has lastIndex -1, so it takes the wrap branch instead of incrementing
            // into a missing entry.
            currentIndex == urls.lastIndex || urls.lastIndex == -1 -> {
                if (urls.lastIndex >= 0) {
                    Timber.tag(TAG)
                    Timber.d("No more servers in list, reverting to ${urls[0]}")
                }
                currentIndex = 0
                usingFallback = true

                true
            }
            else -> {
                currentIndex += 1
                Timber.tag(TAG)
                Timber.d("Another server is available to try, switching to ${urls[currentIndex]}")

                true
            }
        }
    }

    /**
     * The reseed runs only when the whole preferences map is empty, not merely when URLS_KEY is
     * missing.
     */
    override suspend fun getValue(): String {
        var prefs = dataStore.data.first()
        if (prefs.asMap().isEmpty()) {
            populateBaseUrlsIfNotPresent()
            prefs = dataStore.data.first()
        }

        val urls = prefs.parseUrls(URLS_KEY)
        return if (urls.isEmpty()) {
            Timber.tag(TAG)
            Timber.w("Falling back to base URL, this should not be hit")
            host
        } else {
            // overrideUrl wins over the index, so isEnabled and resetItems do not change the
            // returned URL while an override is set.
            overrideUrl ?: urls[currentIndex]
        }
    }

    override suspend fun saveValue(url: String) {
        // Forcing a URL is refused on production builds
        if ("RELEASE" == "RELEASE") {
            Timber.tag(TAG)
            Timber.w("Attempted to force URL on production version, returning")
            return
        }

        var prefs = dataStore.data.first()

        if (prefs.asMap().isEmpty()) {
            populateBaseUrlsIfNotPresent()
            prefs = dataStore.data.first()
        }

        if (prefs.parseUrls(URLS_KEY).contains(url)) {
            Timber.tag(TAG)
            Timber.d("Forcing server to $url")
            overrideUrl = url
        } else {
            Timber.tag(TAG)
            Timber.w("Attempted to force a non-existent URL")
        }
    }

    /**
     * The in-memory state is reset before the store is cleared. Clearing removes every key in this
     * DataStore, not just URLS_KEY, and the reseed then writes the shuffled base list back.
     */
    override suspend fun clearValues() {
        currentIndex = 0
        usingFallback = false
        overrideUrl = null
        dataStore.edit { it.clear() }
        populateBaseUrlsIfNotPresent()
    }

    /**
     * Items go before the current list, and toSet keeps the first occurrence of each URL in order.
     * For example, items [b, d] with stored [a, b, c] become [b, d, a, c]. currentIndex is not
     * adjusted, so the same index may now point at a different URL.
     */
    override suspend fun setItems(items: List<String>) {
        Timber.tag(TAG)
        Timber.d("Prepending preferred server list")
        val currentUrls = getUrls()
        val list = mutableListOf<String>().apply {
            addAll(items)
            addAll(currentUrls)
        }
            .toSet()
            .toList()

        dataStore.edit { it[URLS_KEY] = jsonSerializer.serializeUrls(list) }
    }

    /**
     * Only the index returns to 0. usingFallback and overrideUrl are left as they are.
     */
    override fun resetItems(): Boolean {
        return if (currentIndex == 0) {
            Timber.tag(TAG)
            Timber.d("Already using preferred server")
            false
        } else {
            Timber.tag(TAG)
            Timber.d("Switching to preferred server")
            currentIndex = 0
            true
        }
    }

    override fun observeItems(): StateFlow<List<String>> {
        return urlsFlow
    }

    suspend fun getUrls(): List<String> {
        val prefs = dataStore.data.first()

        return prefs.parseUrls(URLS_KEY)
    }

    // Helper function for decoding and parsing settings
    private fun Preferences.parseUrls(key: Preferences.Key<String>): List<String> =
        this[key]?.parseUrls() ?: emptyList()

    // Decodes a JSON list of URLs, returning an empty list when it cannot be parsed
    private fun String.parseUrls(): List<String> {
        // A missing, empty or malformed value all become an empty list, which callers treat as
        // "not yet seeded".
        return if (this.isNullOrEmpty()) {
            emptyList()
        } else try {
            jsonSerializer.deserializeUrls(this)
        } catch (e: SerializationException) {
            emptyList()
        } catch (e: JSONException) {
            emptyList()
        }
    }

    /**
     * Only URLS_KEY is checked, so an unparseable stored value also counts as absent and is
     * overwritten.
     */
    private suspend fun populateBaseUrlsIfNotPresent() {
        if (getUrls().isNotEmpty()) {
            return
        }

        Timber.tag(TAG)
        Timber.d("Base URLs not defined, populating")
        dataStore.edit { prefs -> storeBaseUrls(prefs) }
    }

    private fun storeBaseUrls(preferences: MutablePreferences) {
        preferences[URLS_KEY] =
            jsonSerializer.serializeUrls(shuffledUrls)
    }

    private fun Json.deserializeUrls(json: String): List<String> =
        decodeFromString(ListSerializer(String.serializer()), json)

    private fun Json.serializeUrls(urls: List<String>): String =
        encodeToString<List<String>>(urls)
}
