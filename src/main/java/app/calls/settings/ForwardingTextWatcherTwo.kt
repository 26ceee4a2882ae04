/*
 * Relays every onTextChanged to a string callback with the changed text, and leaves both other
 * TextWatcher hooks empty.
 */
package app.calls.settings

import android.text.Editable
import android.text.TextWatcher

class ForwardingTextWatcherTwo(
    private val callback: (String) -> Unit
) : TextWatcher {
    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
        // Not implemented
    }

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
        // A null sequence is delivered as the literal text "null".
        callback(s.toString())
    }

    override fun afterTextChanged(s: Editable?) {
        // Not implemented
    }
}
