package call.transfer.dialpad

import databinding.CallTransferDialBinding

// Watcher currently attached to the dialed number field.
var activeWatcher: DialedNumberWatcher? = null

// Passes a non-empty key to onEdit while the number is shorter than the limit, then moves the cursor past it.
fun CallTransferDialBinding.appendDialKey(key: String, onEdit: (String) -> Unit) {
    val maxLength = 40
    // Empty keys are ignored, and once the field holds 40 characters every key is dropped.
    if (key.isEmpty() || textDialedNumber.text.length >= maxLength) return
    val position = textDialedNumber.selectionStart
    onEdit(key)
    // The cursor moves one past the old selection start, for example from 4 to 5.
    textDialedNumber.setSelection(position + 1)
}
