package bulkrequestsui

import app.udf.ViewState

/**
 * The bulk access request sheet: how many people are asking, and whether their answers are being
 * sent.
 */
data class BulkRequestState(val processing: Boolean, val total: Int) : ViewState {
    /** The sheet shows its progress instead of its buttons while the answers are sent. */
    val loading: Boolean get() = processing
}
