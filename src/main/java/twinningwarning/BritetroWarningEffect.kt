package twinningwarning

import app.udf.ViewEffect

/**
 * The sheet's only effect: open the call options, where twinning is switched.
 */
sealed class BritetroWarningEffect : ViewEffect {
    object NavigateToCallOptions : BritetroWarningEffect()
}
