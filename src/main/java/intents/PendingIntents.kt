package intents

import android.app.PendingIntent
import android.content.Context
import android.content.Intent

/**
 * A PendingIntent that sends intent as a broadcast; a PendingIntent with the same request code
 * and an equal intent gets the new extras.
 */
fun broadcastPendingIntent(context: Context, requestCode: Int, intent: Intent): PendingIntent =
    PendingIntent.getBroadcast(context, requestCode, intent, PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE)
