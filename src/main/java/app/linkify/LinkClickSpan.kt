/*
 * A clickable span whose taps pass its url to the Linkifier: a tel: url goes to onPhoneClicked
 * without the scheme, any other goes to onUrlClicked, and a null url is only logged as an error.
 */
package app.linkify

import android.text.TextPaint
import android.text.style.ClickableSpan
import android.view.View
import timber.log.Timber
import uk.co.prilano.horizon.domain.entities.URLUnavailableException

internal class LinkClickSpan(
    private val url: String?,
    private val linkifier: Linkifier,
) : ClickableSpan() {
    override fun onClick(widget: View) {
        if (url != null) {
            Timber.tag("Linkify")
            Timber.d("Handling link: $url")
            if (url.startsWith("tel:")) {
                linkifier.onPhoneClicked(url.removePrefix("tel:"))
            } else {
                linkifier.onUrlClicked(url)
            }
        } else {
            Timber.tag("Linkify")
            Timber.e(URLUnavailableException())
        }
    }

    override fun updateDrawState(ds: TextPaint) {
        super.updateDrawState(ds)
        // Underline is set after the superclass styling, so it is on whatever that call applied.
        ds.isUnderlineText = true
    }
}
