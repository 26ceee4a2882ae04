package textformat

import android.content.Context
import android.text.SpannableString
import android.text.Spanned
import android.text.style.CharacterStyle
import android.widget.TextView

/**
 * Shows [template] with its format argument filled in by [argument]; when [argumentStyle] is
 * given, the argument is shown in that style.
 */
fun TextView.setFormattedText(context: Context, template: String, argument: String, argumentStyle: CharacterStyle?) {
    val formatted = String.format(context.resources.configuration.locales[0], template, argument)
    val start = formatted.indexOf(argument)
    text = if (argumentStyle == null || start < 0) {
        formatted
    } else {
        SpannableString(formatted).apply {
            setSpan(argumentStyle, start, start + argument.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        }
    }
}
