/*
 * One-off effects of the legal notice screen: open a link, or show a message given as a string
 * resource.
 */
package app.legal2

import androidx.annotation.StringRes
import app.udf.ViewEffect

sealed class LegalViewEffect : ViewEffect {
    data class OpenUrl(val url: String) : LegalViewEffect()
    data class ShowMessage(@StringRes val message: Int) : LegalViewEffect()
}
