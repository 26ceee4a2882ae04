package app.voicemail.ui2

import androidx.recyclerview.widget.RecyclerView
import app.ui.binding.ToolbarBinding

/**
 * Row for one voicemail message. The adapter fills its title, badge, avatar and subtitle from
 * binding.
 */
class VoicemailHolder(val binding: ToolbarBinding) : RecyclerView.ViewHolder(binding.layout) {
  companion object {
    const val viewType = 0

    /** Read by the merged click listeners, which load this class before using it. */
    const val initTrigger = 0
  }
}
