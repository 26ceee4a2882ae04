package bulkrequestsui

import app.udf.ViewState

/**
 * The bulk access request sheet: how many people are asking, and whether their answers are being
 * sent.
 */
data class BulkRequestState(val processing: Boolean, val total: Int) : ViewState
