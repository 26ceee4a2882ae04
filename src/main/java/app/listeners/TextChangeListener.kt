/*
 * Sends each text change of a watched field into a coroutine channel; the before and after
 * callbacks do nothing.
 */
package app.listeners

import android.text.Editable
import android.text.TextWatcher
import kotlinx.coroutines.channels.ProducerScope

class TextChangeListener(private val producer: ProducerScope<CharSequence?>) : TextWatcher {
    override fun afterTextChanged(s: Editable?) {
    }

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
    }

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
        // trySend does not suspend, so it can be called from this synchronous watcher callback.
        producer.trySend(s)
    }
}
