package app.urls

import androidx.datastore.preferences.core.MutablePreferences

private fun DataStoreCSLUrlStore.storeBaseUrls(preferences: MutablePreferences) {
    // Writes the current shuffledUrls order, serialized, under URLS_KEY in the given preferences.
    preferences[DataStoreCSLUrlStore.URLS_KEY] =
        serializeUrls(shuffledUrls)
}
