package storage

import android.content.Context
import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import app.util.MiscUtils
import java.io.File

/**
 * Each invocation returns the preferences file from MiscUtils for the DataStoreCSLUrlStorage
 * file.
 */
class DataStoreCslUrlProvider(private val context: Context) : () -> File  {
    override fun invoke(): File {
        return MiscUtils.getPreferencesFile(context, "DataStoreCSLUrlStorage")
    }
}
