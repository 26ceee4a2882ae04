package twinningwarning

import app.udf.ViewEvent

/**
 * The twinning warning sheet's two buttons.
 */
sealed class BritetroWarningEvent : ViewEvent {
    object GoToSettings : BritetroWarningEvent()
    object LogOut : BritetroWarningEvent()
}
