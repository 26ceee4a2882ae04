package app.share

import androidx.annotation.StringRes
import app.udf.ViewEffect
import uk.co.prilano.horizon.R

sealed class ShareEffect : ViewEffect {

    data class OpenShareableLink(
        val name: String,
        val link: String,
        val roomId: String,
        val roomNumber: String
    ) : ShareEffect()

    /**
     * With no argument, the generic error string is used.
     */
    data class ShowMessage(
        @StringRes val message: Int = R.string.error_generic
    ) : ShareEffect()
}
