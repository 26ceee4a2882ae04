package telecom

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import uk.co.prilano.horizon.data.call.telecom.TelecomConnectionService

/**
 * A [BroadcastReceiver] subclass to listen for changes in Connection state
 * and hand them to the [TelecomConnectionService].
 */
internal class ConnectionEventReceiver(
    private val service: TelecomConnectionService,
) : BroadcastReceiver() {

    override fun onReceive(
        context: Context,
        intent: Intent?,
    ) {
        // Nothing is filtered here. Every broadcast, even one with a null intent, is passed on
        // together with the owning service.
        TelecomConnectionService.handleAction(service, intent)
    }
}
