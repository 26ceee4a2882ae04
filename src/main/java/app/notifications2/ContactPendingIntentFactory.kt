/*
 * Builds a pending intent that opens HostActivity at the room-detail destination of the main
 * navigation graph, with the contact passed under the "contact" argument.
 */
package app.notifications2

import android.app.PendingIntent
import android.content.Context
import android.os.Build
import androidx.core.os.bundleOf
import androidx.navigation.NavDeepLinkBuilder
import uk.co.prilano.horizon.R
import uk.co.prilano.horizon.domain.entities.core.Contact
import uk.co.prilano.horizon.ui.screens.core.host.presentation.HostActivity

object ContactPendingIntentFactory {
    /**
     * On Android 12 (API 31) and above, a mutability flag is required, so mutable is added to
     * update-current. Below that, only update-current is used.
     */
    val flags = when {
        Build.VERSION.SDK_INT >= Build.VERSION_CODES.S ->
            PendingIntent.FLAG_UPDATE_CURRENT or
                PendingIntent.FLAG_MUTABLE

        else -> PendingIntent.FLAG_UPDATE_CURRENT
    }

    fun createContactDetailIntent(context: Context, contact: Contact): PendingIntent {
        val builder = NavDeepLinkBuilder(context)
        builder.setGraph(R.navigation.main_graph)
        builder.setComponentName(HostActivity::class.java)
        builder.setDestination(R.id.destination_room_detail)
        // bundleOf accepts the contact only if Bundle can hold its type, such as Parcelable or
        // Serializable; otherwise it throws.
        builder.setArguments(
            bundleOf(
                "contact" to contact
            )
        )
        return builder.createPendingIntent()
    }
}
