/*
 * Forwards every edit of the number field to a callback as the whole string, then puts the caret
 * at the end of the changed span.
 */
package app.addparticipant.dialpad

import android.text.Editable
import android.text.TextWatcher
import uk.co.prilano.horizon.ui.screens.addparticipant.databinding.FragmentAddParticipantDialBinding

class DialedNumberWatcher(
    private val onDialStringChanged: (String) -> Unit,
    private val binding: FragmentAddParticipantDialBinding,
) : TextWatcher {

    fun onDialStringChanged(dialString: String, selectionStart: Int) {
        onDialStringChanged.invoke(dialString)
        binding.textDialedNumber.setSelection(selectionStart)
    }

    override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) = Unit

    override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
        // start + count is the end of the inserted text, so typing one character at position 5
        // leaves the caret at 6.
        onDialStringChanged(s.toString(), start + count)
    }

    override fun afterTextChanged(s: Editable) = Unit
}
