/*
 * Loads the OSS libraries through the view model's parser, then sets the state to those libraries
 * with loading turned off.
 */
package app.legal

import dm.LegalNoticeState
import uk.co.prilano.horizon.ui.screens.legal.data.LegalNoticeViewModel

/**
 * Load OSS libraries continuation.
 */
class LoadLibrariesContinuation(private val viewModel: LegalNoticeViewModel) {
    suspend fun run() {
        val libraries = viewModel.ossLibraryParser.getOSSLibraries()
        viewModel.updateState {
            // The state is built new here, not copied from the previous one.
            LegalNoticeState(
                libraries = libraries,
                isLoading = false
            )
        }
    }
}
