/*
 * Supplies, as a function, the preferences DataStore file named DataStoreVoicemail in the app's
 * context.
 */
package voicemail

import android.content.Context
import java.io.File
import androidx.datastore.preferences.preferencesDataStoreFile

internal class VoicemailDataStoreProvider(private val context: Context) : () -> File {
    override fun invoke(): File {
        return context.preferencesDataStoreFile("DataStoreVoicemail")
    }
}
