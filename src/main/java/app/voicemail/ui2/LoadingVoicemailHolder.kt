/*
 * Holds the binding for the loading row, whose root is cast to a ShimmerFrameLayout.
 */
package app.voicemail.ui2

import androidx.recyclerview.widget.RecyclerView
import app.ui.binding.ListItemBinding
import com.facebook.shimmer.ShimmerFrameLayout

class LoadingVoicemailHolder(binding: ListItemBinding) :
    RecyclerView.ViewHolder(binding.root as ShimmerFrameLayout)
