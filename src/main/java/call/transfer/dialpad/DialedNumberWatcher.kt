/*
 * Forwards each edit of the dialed-number field to a callback as the full string, then places the
 * caret after the inserted characters. Only onTextChanged does any work; the before and after
 * hooks are empty.
 */
package call.transfer.dialpad

import android.text.Editable
import android.text.TextWatcher
import databinding.CallTransferDialBinding

/**
 * Keeps the dial pad ViewModel in sync with manual text entry.
 */
class DialedNumberWatcher(
    private val onDialStringChanged: (String) -> Unit,
    private val binding: CallTransferDialBinding,
) : TextWatcher {

    fun applyDialString(dialString: String, selectionPosition: Int) {
        onDialStringChanged(dialString)
        binding.textDialedNumber.setSelection(selectionPosition)
    }

    override fun afterTextChanged(s: Editable) {}

    override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}

    override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
        // start + count is the end of the inserted text: typing "5" at index 2 gives start 2 and
        // count 1, so the caret goes to 3.
        val selection = start + count
        applyDialString(s.toString(), selection)
    }
}
