package ui.addparticipant

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import app.ui.binding.ToolbarBinding
import uk.co.prilano.horizon.ui.lib.views.Avatar

/**
 * The views of an add-participant call row (list_item_add_participant_active_call) by their roles,
 * read from the row's shared binding as AddParticipantAdapter builds it (action: the add button,
 * badge: the generic image, title: the "selected" text, subtitle: the call's name).
 */
class ActiveCallRow(binding: ToolbarBinding) {
    val avatar: Avatar = binding.avatar
    val badge: ImageView = binding.badge as ImageView
    val title: TextView = binding.subtitle as TextView
    val textAdd: TextView = binding.title
    val buttonAdd: View = binding.action
}
