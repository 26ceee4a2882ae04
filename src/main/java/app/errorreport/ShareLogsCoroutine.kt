/*
 * Shares zipped logs through an Android chooser. It builds the zip from the action's log name and
 * the view model's email body, then checks that the file is readable. It turns the file into a
 * content URI with FileProvider and attaches it to a send intent. Failures are logged, and all but
 * an IllegalStateException also show a generic error snackbar.
 */
package app.errorreport

import android.content.ActivityNotFoundException
import android.content.Intent
import androidx.core.content.FileProvider
import app.chat.showSnackbar
import app.utils.isDebugBuild
import app.utils.isQaBuild
import log.actions.LogAction
import timber.log.Timber
import uk.co.prilano.horizon.R
import uk.co.prilano.horizon.domain.entities.CannotCreateLogsFile
import uk.co.prilano.horizon.ui.screens.errorreport.presentation.ErrorReportFragment

fun ErrorReportFragment.shareLogs(effect: LogAction) {
    try {
        // Expects a SendLogs action, whose log name names the zip.
        val name = (effect as LogAction.SendLogs).logName
        val messageBody = viewModel.emailBody()
        val zipFile = fileStorageHelper.zipLogs(name, systemDetails = messageBody)
        // The same email body goes both into the zip and into the intent's text.
        val intent = Intent(Intent.ACTION_SEND).apply {
            this.type = "text/plain"
            this.putExtra(Intent.EXTRA_SUBJECT, "Report logs")
            this.putExtra(Intent.EXTRA_TEXT, messageBody)
        }
        // Check to see if the file can be read
        if (zipFile == null || !zipFile.exists() || !zipFile.canRead()) {
            Timber.tag("ErrorReportScreen")
            Timber.d(CannotCreateLogsFile())
            showSnackbar(this, getString(R.string.error_generic))
            // Returns early so no chooser opens without an attachment.
            return
        }
        // Check to see if there is a provider that can give us the file
        // The FileProvider authority depends on the build variant
        val authorityProvider =  if ("RELEASE" != "RELEASE") { when { isQaBuild() -> "uk.co.prilano.horizon.qa.provider"; isDebugBuild() -> "uk.co.prilano.horizon.dev.provider"; else -> "uk.co.prilano.horizon.provider" } } else "uk.co.prilano.horizon.provider"
        // getUriForFile throws IllegalArgumentException when the file lies outside the provider's
        // configured paths; the catch below handles that.
        val uri = FileProvider.getUriForFile(requireContext(), authorityProvider, zipFile)
        if (uri == null) {
            showSnackbar(this, getString(R.string.error_generic))
        } else {
            intent.putExtra(Intent.EXTRA_STREAM, uri)
            // The chooser lets the user pick which app receives the logs.
            startActivity(
                Intent.createChooser(
                    intent,
                    getString(R.string.pick_an_email_provider)
                )
            )
        }
    } catch (exception: java.lang.IllegalArgumentException) {
        Timber.tag("ErrorReportScreen")
        Timber.d(exception)
        showSnackbar(this, getString(R.string.error_generic))
    } catch (exception: IllegalStateException) {
        Timber.tag("ErrorReportScreen")
        Timber.d(exception)
    } catch (exception: ActivityNotFoundException) {
        Timber.tag("ErrorReportScreen")
        Timber.d(exception)
        showSnackbar(this, getString(R.string.error_generic))
    }
}
