/*
 * Inserts pad digits into the number field and holds the single watcher attached to it, which is
 * shared between the fragment's setup and teardown.
 */
package app.addparticipant.dialpad

import uk.co.prilano.horizon.ui.screens.addparticipant.databinding.FragmentAddParticipantDialBinding

object DialedNumberEditor {

    fun FragmentAddParticipantDialBinding.appendDigit(
        key: String,
        onEdit: (String) -> Unit,
    ) = with(textDialedNumber) {
        // Empty keys and a field already holding 40 characters are ignored; otherwise the caret
        // moves one past its old start, for example from 3 to 4.
        if (key.isNotEmpty() && length() < DIALED_NUMBER_MAX_LENGTH) {
            val selectionStart = selectionStart
            onEdit(key)
            setSelection(selectionStart + 1)
        }
    }

    var currentWatcher: DialedNumberWatcher? = null

    // Longest number the dial pad accepts
    private const val DIALED_NUMBER_MAX_LENGTH = 40
}
