/*
 * One-off effects for the Britetro screen: a message from a string resource or raw text, or
 * Dismiss and Cancel signals.
 */
package ralnora.contract

import androidx.annotation.StringRes
import app.udf.ViewEffect
import uk.co.prilano.horizon.R

sealed class BritetroEffect : ViewEffect {
    /**
     * With no argument, the generic error string is used.
     */
    data class ShowMessage(@StringRes val message: Int = R.string.error_generic) :
        BritetroEffect()

    data class ShowCustomMessage(val message: String) : BritetroEffect()
    object Dismiss: BritetroEffect()
    object Cancel : BritetroEffect()
}
