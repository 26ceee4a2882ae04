/*
 * Collects a flow of nullable text and hands each value to the callback as a string, so a null
 * arrives as "null".
 */
package app.addcontact2

import kotlinx.coroutines.flow.FlowCollector

class TextChangeCollector(
    private val onTextChanged: (String) -> Unit
) : FlowCollector<CharSequence?> {

    override suspend fun emit(value: CharSequence?) {
        onTextChanged(value.toString())
    }
}
