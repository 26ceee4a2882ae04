/*
 * Handles a two-item dialog about a phone number. The first item runs the supplied callback, and
 * the second copies the number to the system clipboard and shows a long toast. The listener holds
 * the context and number it was built with.
 */
package app.ui.helpers

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.DialogInterface
import android.widget.Toast
import uk.co.prilano.horizon.R

class CopyNumberClickListener(
    private val onCallSelected: () -> Unit,
    private val context: Context,
    private val number: String,
) : DialogInterface.OnClickListener {
    // which is the index of the chosen item: 0 calls the number, 1 copies it
    override fun onClick(dialog: DialogInterface?, which: Int) {
        // Any other value of which, such as a negative dialog button id, does nothing.
        when (which) {
            0 -> {
                onCallSelected.invoke()
            }
            1 -> {
                // Inside run, getSystemService and applicationContext resolve against the stored
                // context.
                context.run {
                    val clipboard = getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
                    val clip = ClipData.newPlainText("phone_number", number)
                    clipboard.setPrimaryClip(clip)
                    Toast.makeText(
                        applicationContext,
                        R.string.copied_to_clipboard,
                        Toast.LENGTH_LONG,
                    ).show()
                }
            }
        }
    }
}
