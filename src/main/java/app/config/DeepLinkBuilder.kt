package app.config

import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.navigation.NavDeepLinkBuilder
import uk.co.prilano.horizon.R

/**
 * Builds the PendingIntent of a notification that opens one destination of the main graph in the
 * app's launcher activity (HostActivity).
 */
class DeepLinkBuilder(context: Context) {
    private val builder = NavDeepLinkBuilder(context).setGraph(R.navigation.main_graph)
    private var flags = 0
    private var destinationId = 0

    /** The app's task is cleared before the destination opens. */
    fun clearTask() {
        flags = flags or Intent.FLAG_ACTIVITY_CLEAR_TASK
    }

    /** The destination opens in a new task. */
    fun addNewTask() {
        flags = flags or Intent.FLAG_ACTIVITY_NEW_TASK
    }

    fun navigate(destinationId: Int) {
        this.destinationId = destinationId
        builder.setDestination(destinationId)
    }

    fun setArguments(arguments: Bundle?) {
        builder.setArguments(arguments)
    }

    /** One PendingIntent per destination: a later one for the same destination replaces it. */
    fun createPendingIntent(): PendingIntent {
        val stack = builder.createTaskStackBuilder()
        for (i in 0 until stack.intentCount) stack.editIntentAt(i)?.addFlags(flags)
        return stack.getPendingIntent(destinationId, PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE)!!
    }
}
