package dm

import app.udf.ViewState

/**
 * The legal notice screen while its libraries load, or when reading them failed.
 */
sealed class LegalNoticeViewState : ViewState {
    class Loading : LegalNoticeViewState()

    data class Error(val message: String) : LegalNoticeViewState()
}
