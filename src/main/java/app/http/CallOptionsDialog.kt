package app.http

import android.content.Context
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import uk.co.prilano.horizon.R

/**
 * Asks whether to call a number tapped in a message; choosing to call runs action.
 */
object CallOptionsDialog {
    fun show(context: Context, sipUri: String, action: () -> Unit) {
        MaterialAlertDialogBuilder(context)
            .setTitle(sipUri)
            .setPositiveButton(R.string.chat_call) { _, _ -> action() }
            .setNegativeButton(R.string.cancel, null)
            .show()
    }
}
