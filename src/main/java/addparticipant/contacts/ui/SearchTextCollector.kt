/*
 * Forwards each text change as a String, and a null sequence arrives as "null".
 */
package addparticipant.contacts.ui

internal class SearchTextCollector(
    private val onTextChanged: (String) -> Unit,
) {
    fun collect(charSequence: CharSequence?) = onTextChanged(charSequence.toString())
}
