/*
 * Lists the one-shot share screen effects: opening a shareable link with its name and conference
 * details, or showing a string-resource message.
 */
package app.share

import androidx.annotation.StringRes
import app.udf.ViewEffect
import uk.co.prilano.horizon.R

sealed class ShareEffect : ViewEffect {

    data class OpenShareableLink(
        val name: String,
        val shareableLink: String,
        val confId: String,
        val confNumber: String
    ) : ShareEffect()

    /**
     * ShowMessage() with no argument shows the generic error string.
     */
    data class ShowMessage(
        @StringRes val messageResId: Int = R.string.error_generic
    ) : ShareEffect()
}
