/*
 * Wraps a SwitchItemBinding so ToggleStateAdapter can reach each row's switch.
 */
package app.ui.settings

import androidx.recyclerview.widget.RecyclerView
import app.ui.binding.SwitchItemBinding

class ToggleStateViewHolder(val binding: SwitchItemBinding) : RecyclerView.ViewHolder(binding.root)
