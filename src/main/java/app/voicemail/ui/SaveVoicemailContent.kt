/*
 * Decodes Base64 voicemail audio and writes it to a new temporary .wav file in the fragment's
 * cache directory. It then reports the file's absolute path to the view model as ContentSaved. An
 * IOException is logged under the VoicemailDetailsScreen tag, and no event is sent. invoke copies
 * the instance through create, which ignores its scope.
 */
package app.voicemail.ui

import android.util.Base64
import app.state2.PlayerEvent
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import kotlinx.coroutines.CoroutineScope
import timber.log.Timber
import uk.co.prilano.horizon.ui.screens.voicemail.presentation.VoicemailDetailsFragment

internal class SaveVoicemailContent(
    private val content: String,
    private val fragment: VoicemailDetailsFragment
) {

    suspend fun invoke(scope: CoroutineScope) = create(scope).invokeSuspend()

    private fun create(scope: CoroutineScope): SaveVoicemailContent =
        SaveVoicemailContent(content, fragment)

    fun invokeSuspend() {
        try {
            // Malformed Base64 throws IllegalArgumentException, which goes past the IOException
            // handler below.
            val wavContent: ByteArray = Base64.decode(content, Base64.DEFAULT)
            val tempFile = File.createTempFile(
                "temp", ".wav", fragment.requireContext().cacheDir
            )
            val fileOutputStream = FileOutputStream(tempFile)
            fileOutputStream.write(wavContent)
            fileOutputStream.close()

            // The path is reported only after every byte is written and the stream is closed.
            fragment.viewModel.onEvent(PlayerEvent.ContentSaved(tempFile.absolutePath))
        } catch (e: IOException) {
            val logger = Timber.Forest
            logger.tag("VoicemailDetailsScreen")
            logger.e(e, "Unable to save voicemail to a temporary file")
        }
    }
}
