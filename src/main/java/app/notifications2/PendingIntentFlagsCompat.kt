package app.notifications2

import android.app.PendingIntent
import android.os.Build

/**
 * Provides flags for creating [PendingIntent]s: mutable on Android 12 and above,
 * update-current below.
 */
object PendingIntentFlagsCompat {
    /**
     * Update-current is only set below S; on S and above only the mutability flag is given.
     */
    val flags = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
        PendingIntent.FLAG_MUTABLE
    } else {
        PendingIntent.FLAG_UPDATE_CURRENT
    }
}
