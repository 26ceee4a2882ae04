package app.keypad

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.view.View
import android.widget.Toast
import app.share.ShareUiState
import uk.co.prilano.horizon.R
import uk.co.prilano.horizon.domain.entities.core.DialButton

/**
 * Long-click listener shared by two screens; [mode] 0 reports a keypad button's
 * long-press value, any other mode copies the shareable guest link to the clipboard.
 */
class KeypadLongClickListener(
    private val target: Any,
    private val item: Any,
    private val mode: Int
) : View.OnLongClickListener {

    /** The guest link's listener: a long click copies [uiState]'s link. */
    constructor(context: Context, uiState: ShareUiState) : this(context, uiState, 1)

    override fun onLongClick(view: View): Boolean {
        when (mode) {
            0 -> {
                // The lambda's parameter types are erased, so this cast checks only for a
                // one-argument function; a wrong type fails when invoked.
                @Suppress("UNCHECKED_CAST")
                val onLongClicked = target as (String) -> Unit
                val button = item as DialButton
                onLongClicked(button.longPressValue)
            }
            else -> {
                // Any non-zero mode needs target to be a Context and item a ShareUiState, or these
                // casts throw ClassCastException.
                val context = target as Context
                val uiState = item as ShareUiState

                val clipboard = context.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
                val clip = ClipData.newPlainText("guest_link", uiState.shareableLink)
                clipboard.setPrimaryClip(clip)

                val applicationContext = context.applicationContext
                val message = R.string.copied_to_clipboard
                val toastLength = Toast.LENGTH_LONG
                val toast = Toast.makeText(applicationContext, message, toastLength)
                toast.show()

                return true
            }
        }

        // Both branches return true, consuming the long press so no ordinary click follows it.
        return true
    }
}
