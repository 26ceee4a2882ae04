/*
 * Finds phone numbers, web URLs and email addresses in a TextView's text and covers each with a
 * LinkClickSpan that reports taps to onPhoneClicked or onUrlClicked. linkify makes sure the text
 * is Spannable and enables link movement only if addLinks added links. addLinks collects LinkSpec
 * candidates from three patterns, sorts them, prunes overlaps, then attaches spans to the rest.
 */
package app.linkify

import android.telephony.PhoneNumberUtils
import android.text.Spannable
import android.text.SpannableString
import android.text.method.LinkMovementMethod
import android.text.style.URLSpan
import android.util.Patterns
import android.util.Patterns as LinkPatterns
import android.widget.TextView
import java.util.Collections
import java.util.regex.Pattern

class Linkifier(
    val onPhoneClicked: (String) -> Unit,
    val onUrlClicked: (String) -> Unit,
) {
    // Earlier links first; for equal starts, the longer one first.
    private val options: Comparator<LinkSpec> =
        compareBy<LinkSpec> { it.start }.thenByDescending { it.end }
    private val webUrlFilter: WebUrlFilter = WebUrlFilter()
    private val phoneNumberFilter: PhoneNumberFilter = PhoneNumberFilter()

    /**
     * Returns true only when at least one link was added; non-Spannable text is copied into a
     * SpannableString, which replaces the view's text only in that case.
     */
    fun linkify(view: TextView): Boolean {
        val text = view.text
        if (text is Spannable) {
            if (addLinks(text)) {
                enableLinkMovement(view)
                return true
            }
        } else {
            val spannable = SpannableString.valueOf(text)
            if (addLinks(spannable)) {
                enableLinkMovement(view)
                view.text = spannable
                return true
            }
        }
        return false
    }

    private fun enableLinkMovement(view: TextView) {
        // LinkMovementMethod is what dispatches taps to clickable spans; an existing one is kept,
        // and none is set when the view's linksClickable is false.
        if (view.movementMethod !is LinkMovementMethod && view.linksClickable) {
            view.movementMethod = LinkMovementMethod.getInstance()
        }
    }

    private class LinkSpec {
        var url: String? = null
        var start: Int = 0
        var end: Int = 0
        var span: URLSpan? = null
    }

    private class WebUrlFilter : MatchFilter {
        fun acceptWebUrl(text: CharSequence, start: Int, end: Int): Boolean {
            // Rejects a match preceded by '@', so the domain of an email address is not linked
            // again as a web URL; a match at index 0 is always accepted.
            return start == 0 || text[start - 1] != '@'
        }
    }

    private class PhoneNumberFilter : MatchFilter {
        fun acceptPhoneNumber(text: CharSequence, start: Int, end: Int): Boolean {
            // Accepts as soon as nine digits are seen in [start, end); separators are not counted,
            // so "555-1234", with seven digits, is rejected.
            var digitCount = 0
            for (i in start until end) {
                if (Character.isDigit(text[i])) {
                    digitCount++
                    if (digitCount >= 9) {
                        return true
                    }
                }
            }
            return false
        }
    }

    private fun addLinks(text: Spannable): Boolean {
        val spans = text.getSpans(0, text.length, URLSpan::class.java)
        for (i in spans.indices.reversed()) {
            text.removeSpan(spans[i])
        }
        val links: ArrayList<LinkSpec> = ArrayList()

        val matcherPhone = Patterns.PHONE.matcher(text)
        while (matcherPhone.find()) {
            val start = matcherPhone.start()
            val end = matcherPhone.end()
            if (phoneNumberFilter.acceptPhoneNumber(text, start, end)) {
                val spec = LinkSpec()
                // normalizeNumber drops formatting characters, e.g. "(555) 123-4567" normalizes to
                // "5551234567".
                spec.url = "tel:" + PhoneNumberUtils.normalizeNumber(matcherPhone.group(0))
                spec.start = start
                spec.end = end
                links.add(spec)
            }
        }

        val array: Array<out String> = arrayOf("http://", "https://", "rtsp://")
        addMatches(links, text, LinkPatterns.WEB_URL, array, webUrlFilter)
        addMatches(links, text, LinkPatterns.EMAIL_ADDRESS, arrayOf("mailto:"), null)

        val urlSpans = text.getSpans(0, text.length, URLSpan::class.java)
        for (span in urlSpans) {
            val spec = LinkSpec()
            spec.span = span
            spec.start = text.getSpanStart(span)
            spec.end = text.getSpanEnd(span)
            links.add(spec)
        }

        // After sorting, a link that contains another at the same start comes right before it, so
        // overlaps show up as adjacent pairs.
        Collections.sort(links, options)
        var i = 0
        while (i < links.size - 1) {
            val a = links[i]
            val b = links[i + 1]
            // If a overlaps b, the contained or shorter one is removed; for a=[0,10) and b=[5,12),
            // lengths 10 and 7, b goes. Overlapping links of equal length are both kept.
            val remove = if (a.start <= b.start && a.end > b.start) {
                if (b.end <= a.end) {
                    i + 1
                } else if (a.end - a.start > b.end - b.start) {
                    i + 1
                } else if (a.end - a.start < b.end - b.start) {
                    i
                } else {
                    -1
                }
            } else {
                -1
            }

            // i stays put after a removal, so the next neighbour is compared with the survivor.
            if (remove != -1) {
                val span = links[remove].span
                if (span != null) {
                    text.removeSpan(span)
                }
                links.removeAt(remove)
            } else {
                i++
            }
        }

        if (links.isEmpty()) {
            return false
        }

        for (link in links) {
            if (link.span == null) {
                val clickSpan = LinkClickSpan(link.url, this)
                text.setSpan(clickSpan, link.start, link.end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
            }
        }
        return true
    }

    private fun addMatches(
        links: ArrayList<LinkSpec>,
        text: Spannable,
        pattern: Pattern,
        prefixes: Array<out String>,
        filter: MatchFilter?
    ) {
        val matcher = pattern.matcher(text)
        while (matcher.find()) {
            val start = matcher.start()
            val end = matcher.end()
            if (filter == null || (filter as WebUrlFilter).acceptWebUrl(text, start, end)) {
                val originalUrl = matcher.group(0) ?: ""
                var url = originalUrl
                var hasPrefix = false
                val length = prefixes.size
                for (i in 0 until length) {
                    val prefix = prefixes[i]
                    if (originalUrl.regionMatches(0, prefix, 0, prefix.length, true)) {
                        hasPrefix = true
                        if (!originalUrl.regionMatches(0, prefix, 0, prefix.length, false)) {
                            url = prefix + originalUrl.substring(prefix.length)
                        }
                        break
                    }
                }
                if (!hasPrefix && prefixes.isNotEmpty()) {
                    url = prefixes[0] + url
                }
                val spec = LinkSpec()
                spec.url = url
                spec.start = start
                spec.end = end
                links.add(spec)
            }
        }
    }

    interface MatchFilter
}
