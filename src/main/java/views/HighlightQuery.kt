package views

import android.graphics.Typeface
import android.text.SpannableString
import android.text.Spanned
import android.text.style.StyleSpan
import android.widget.TextView

/** Shows [text] with every case-insensitive occurrence of [query] in bold; a blank query shows it plain. */
fun TextView.highlightQuery(text: String, query: String) {
    val spannable = SpannableString(text)
    if (query.isNotBlank()) {
        var from = text.indexOf(query, ignoreCase = true)
        while (from >= 0) {
            spannable.setSpan(StyleSpan(Typeface.BOLD), from, from + query.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            from = text.indexOf(query, from + query.length, ignoreCase = true)
        }
    }
    this.text = spannable
}
