package app.notifications2

import android.app.PendingIntent
import android.os.Build

/**
 * Provides flags for creating [PendingIntent]s: mutable on Android 12 and above,
 * update-current below.
 */
object PendingIntentFlags {
    /**
     * From Android 12 every PendingIntent must state its mutability, so S and above need
     * FLAG_MUTABLE.
     */
    val flags = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
        PendingIntent.FLAG_MUTABLE
    } else {
        PendingIntent.FLAG_UPDATE_CURRENT
    }
}
