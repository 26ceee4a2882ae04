package app.audio

import android.content.Context
import android.widget.Toast

/**
 * Tells the user about a change to where the call's sound goes, such as the call being held.
 */
class AudioRouter(private val context: Context) {
    fun showHoldNotification(textRes: Int) {
        Toast.makeText(context, textRes, Toast.LENGTH_SHORT).show()
    }
}
