/*
 * Turns a ByteString into printable text. Backslash and both quote characters get a backslash
 * prefix, seven control bytes get letter escapes, and other printable ASCII passes through
 * unchanged; every remaining byte becomes a backslash followed by three octal digits. The escaping
 * lives in a static companion method, while the class itself is an animator listener whose start
 * and end callbacks do nothing.
 */
package text.escape

import app.britetro.BritetroLocationAdapter
import android.view.View
import androidx.core.view.ViewPropertyAnimatorListenerAdapter
import com.google.crypto.tink.shaded.protobuf.ByteString

open class ByteStringEscaper : ViewPropertyAnimatorListenerAdapter() {

    companion object {
        lateinit var logger: BritetroLocationAdapter

        @JvmStatic
        fun escapeBytes(bytes: ByteString): String {
            // The initial capacity equals the input length, which is the output size when no byte
            // needs escaping; escapes grow the builder past it. Empty input returns an empty
            // string.
            val builder = StringBuilder(bytes.size())
            for (i in 0 until bytes.size()) {
                val b: Byte = bytes.byteAt(i)
                // Matches on the sign-extended int, so bytes 0x80 to 0xFF are negative here, miss
                // every branch and the printable range, and end up octal-escaped.
                when (b.toInt()) {
                    // Backslash and the quotes lie inside the printable range, so they must be
                    // caught here, before the else branch would append them raw.
                    B_ESC -> {
                        builder.append("\\\\")
                    }
                    B_SNG_Q -> {
                        builder.append("\\'")
                    }
                    B_DBL_Q -> {
                        builder.append("\\\"")
                    }
                    0x07 -> {
                        builder.append("\\a")
                    }
                    0x08 -> {
                        builder.append("\\b")
                    }

                    0x09 -> {
                        builder.append("\\t")
                    }
                    0x0A -> {
                        builder.append("\\n")
                    }
                    0x0B -> {
                        builder.append("\\v")
                    }
                    0x0C -> {
                        builder.append("\\f")
                    }
                    0x0D -> {
                        builder.append("\\r")
                    }
                    else -> {
                        if (b.toInt() in 0x20..0x7E) {
                            builder.append(b.toInt().toChar())
                        } else {
                            // non-printable bytes become a three-digit octal escape
                            builder.append('\\')
                            // The masks keep only the byte's low eight bits, so sign extension
                            // does not matter: 0x80 arrives as -128, which gives the digits 2, 0
                            // and 0 and the output \200.
                            builder.append(((b.toInt() ushr 6 and 3) + '0'.code).toChar())
                            builder.append(((b.toInt() ushr 3 and 7) + '0'.code).toChar())
                            builder.append(((b.toInt() ushr 0 and 7) + '0'.code).toChar())
                        }
                    }
                }
            }

            return builder.toString()
        }
    }

    override fun onAnimationEnd(view: View) = Unit
    override fun onAnimationStart(view: View) = Unit
}

private const val B_ESC = '\\'.code
private const val B_SNG_Q = '\''.code
private const val B_DBL_Q = '\"'.code
