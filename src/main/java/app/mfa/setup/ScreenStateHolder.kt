/*
 * Screen state wrapping an ErrorResult; DEFAULT starts at ErrorResult.Empty.
 */
package app.mfa.setup

import app.udf.ViewState

data class ScreenStateHolder(val screenState: ErrorResult) : ViewState {

    override fun toString(): String = "State(screenState=$screenState)"

    companion object {
        val DEFAULT = ScreenStateHolder(ErrorResult.Empty)
    }
}
