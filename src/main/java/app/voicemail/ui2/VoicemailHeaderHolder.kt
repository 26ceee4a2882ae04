/*
 * Holds the binding for the header row, whose root must be a ConstraintLayout, and declares a
 * viewType constant.
 */
package app.voicemail.ui2

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import app.ui.binding.CardBinding

class VoicemailHeaderHolder(val binding: CardBinding) :
    RecyclerView.ViewHolder(binding.root as ConstraintLayout) {
  companion object {
    const val viewType = 0
  }
}
