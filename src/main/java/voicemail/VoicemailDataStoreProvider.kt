package voicemail

import android.content.Context
import java.io.File

/**
 * Implements () -> File so it can be passed wherever a file factory is expected.
 */
internal class VoicemailDataStoreProvider(private val context: Context) : () -> File {
    override fun invoke(): File {
        return d.a_2.t(context, "DataStoreVoicemail")
    }
}
