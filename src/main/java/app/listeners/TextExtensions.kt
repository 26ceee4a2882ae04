/*
 * Turns an EditText's text into a debounced flow: the current text first, if not empty, then every
 * change.
 */
package app.listeners

import android.text.TextWatcher
import android.widget.EditText
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.callbackFlow
import kotlinx.coroutines.flow.debounce
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.flow

val listeners = arrayListOf<TextWatcher>()

/**
 * With debounce(500L), typing "a" then "ab" 200 ms apart delivers only "ab".
 */
fun EditText.textChanges(): Flow<CharSequence?> = flow {
    InitialTextCollector(this@textChanges).invoke(this)
    emitAll(callbackFlow { TextChangesCollector(this@textChanges).invoke(this) })
}.debounce(500L)

fun EditText.clearListeners() {
    listeners.forEach { removeTextChangedListener(it) }
    listeners.clear()
}
