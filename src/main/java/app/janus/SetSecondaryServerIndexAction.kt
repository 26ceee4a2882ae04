package app.janus

import androidx.datastore.preferences.core.MutablePreferences

/**
 * Sets the stored Janus server index to the secondary server (index 1).
 */
internal class SetSecondaryServerIndexAction {
    /**
     * Only changes the snapshot passed in; saving it is up to the caller.
     */
    suspend operator fun invoke(store: MutablePreferences) {
        store[preferredIndexKey] = 1
    }
}
