/*
 * Shows the error report screen, turns its button presses into events for ErrorReportViewModel and
 * carries out the effects that come back. Saving goes through a system create-document picker
 * whose chosen location is handed to saveLogs, sharing goes to shareLogs, and going back leaves
 * the screen.
 */
package uk.co.prilano.horizon.ui.screens.errorreport.presentation

import androidx.activity.result.contract.ActivityResultContracts
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.findNavController
import app.connectivity.LogArchiver
import app.errorreport.ErrorReportBaseFragment
import app.errorreport.saveLogs
import app.errorreport.shareLogs
import app.udf.viewBinding
import javax.inject.Inject
import log.actions.LogAction
import log.actions.LogEffect
import log.actions.LogNone
import uk.co.prilano.horizon.R
import uk.co.prilano.horizon.ui.screens.errorreport.data.ErrorReportViewModel
import uk.co.prilano.horizon.ui.screens.errorreport.databinding.FragmentErrorReportBinding

/**
 * Send logs from the More menu: saves the zipped logs to a document the user picks, or shares them
 * (saveLogs and shareLogs in app.errorreport).
 */
class ErrorReportFragment :
    ErrorReportBaseFragment<FragmentErrorReportBinding, LogNone, LogAction, LogEffect, ErrorReportViewModel>("ErrorReportScreen", R.layout.fragment_error_report) {

    private val viewBinding by viewBinding(FragmentErrorReportBinding::bind)

    override val viewModel: ErrorReportViewModel by viewModels()

    @Inject
    lateinit var fileStorageHelper: LogArchiver

    // The document the user picks receives the zip.
    private val createDocument = registerForActivityResult(ActivityResultContracts.CreateDocument("application/zip")) { uri ->
        uri?.let { saveLogs(it) }
    }

    override fun bindViews() {
        with(viewBinding) {
            // The toolbar sends Dismiss, save sends Clear and send sends Retry, and
            // ErrorReportViewModel keys its back, save and share handling on these events.
            toolbar.setOnClickListener { viewModel.onEvent(LogEffect.Dismiss) }
            buttonSaveLogs.setOnClickListener { viewModel.onEvent(LogEffect.Clear) }
            buttonSendLogs.setOnClickListener { viewModel.onEvent(LogEffect.Retry) }
        }
    }

    override fun renderUI(state: LogNone) = Unit

    /**
     * SaveLogs opens the picker with the effect's logName plus .zip as the suggested file name. If
     * the user cancels, the picker returns a null uri and nothing is saved.
     */
    override fun handleEffect(effect: LogAction) {
        when (effect) {
            LogAction.Reset -> findNavController().navigateUp()
            is LogAction.SaveLogs -> createDocument.launch("${effect.logName}.zip")
            is LogAction.SendLogs -> shareLogs(effect)
        }
    }

    override fun releaseResources() = Unit
}
