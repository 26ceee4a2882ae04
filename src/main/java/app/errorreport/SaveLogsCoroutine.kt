/*
 * Writes zipped logs, with system details from the view model, to a given URI and reports success
 * or failure by snackbar.
 */
package app.errorreport

import android.net.Uri
import app.chat.showSnackbar
import uk.co.prilano.horizon.R
import uk.co.prilano.horizon.ui.screens.errorreport.presentation.ErrorReportFragment

fun ErrorReportFragment.saveLogs(uri: Uri) {
    try {
        fileStorageHelper.zipLogsToUri(uri, systemDetails = viewModel.emailBody())
        showSnackbar(this, getString(R.string.save_logs_success))
    } catch (exception: Exception) {
        showSnackbar(this, getString(R.string.error_generic))
    }
}
