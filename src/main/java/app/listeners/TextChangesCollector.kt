/*
 * Attaches a TextChangeListener to an EditText, records it in the shared listeners list, and keeps
 * the producer open until its flow is closed or cancelled.
 */
package app.listeners

import android.text.TextWatcher
import android.widget.EditText
import kotlinx.coroutines.channels.ProducerScope
import kotlinx.coroutines.channels.awaitClose

class TextChangesCollector(private val editText: EditText) {

    /**
     * Run by awaitClose, it detaches the watcher from the EditText; it does not remove the entry
     * from listeners.
     */
    class ListenerRemover(private val editText: EditText, private val watcher: TextWatcher) : () -> Unit {
        override fun invoke() {
            editText.removeTextChangedListener(watcher)
        }
    }

    suspend operator fun invoke(producer: ProducerScope<CharSequence?>) {
        val listener = TextChangeListener(producer)
        listeners.add(listener)
        editText.addTextChangedListener(listener)
        producer.awaitClose(ListenerRemover(editText, listener))
    }
}
