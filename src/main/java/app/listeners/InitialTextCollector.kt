/*
 * Emits the EditText's current text to a flow collector once, and emits nothing when that text is
 * empty.
 */
package app.listeners

import android.widget.EditText
import kotlinx.coroutines.flow.FlowCollector

class InitialTextCollector(private val editText: EditText) {

    suspend operator fun invoke(collector: FlowCollector<CharSequence?>) {
        // Emit the initial text immediately
        if (editText.text.isNotEmpty()) {
            collector.emit(editText.text)
        }
    }
}
