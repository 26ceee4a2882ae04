package storage

import android.content.Context
import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import app.util.MiscUtils

/**
 * Each invocation returns the preferences DataStore from MiscUtils for the DataStoreCSLUrlStorage
 * file.
 */
class DataStoreCslUrlProvider(private val context: Context) : () -> DataStore<Preferences>  {
    override fun invoke(): DataStore<Preferences> {
        return MiscUtils.getPreferencesFile(context, "DataStoreCSLUrlStorage")
    }
}
