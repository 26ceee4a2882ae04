/*
 * One-shot view effects for call forwarding: clear focus, go back, or show a string message, by
 * default error_forwarding.
 */
package app.callforward

import androidx.annotation.StringRes
import app.udf.ViewEffect
import uk.co.prilano.horizon.R

sealed class CallForwardEffect : ViewEffect {
    object ClearFocus : CallForwardEffect()
    object NavigateBack : CallForwardEffect()

    data class ShowMessage(
        @StringRes val message: Int = R.string.error_forwarding,
    ) : CallForwardEffect()
}
