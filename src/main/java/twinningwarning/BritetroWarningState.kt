package twinningwarning

import app.udf.ViewState

/**
 * The sheet shows fixed text, so its state has a single value.
 */
sealed class BritetroWarningState : ViewState {
    object Initial : BritetroWarningState()
}
