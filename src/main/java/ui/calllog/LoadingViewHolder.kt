/*
 * Holds a placeholder row whose root is the binding's container cast to ShimmerFrameLayout, and
 * marks it as view type 0.
 */
package ui.calllog

import androidx.recyclerview.widget.RecyclerView
import app.ui.binding.LoadingBinding
import com.facebook.shimmer.ShimmerFrameLayout

class LoadingViewHolder(
    binding: LoadingBinding,
) : RecyclerView.ViewHolder(binding.container as ShimmerFrameLayout) {
    companion object {
        const val TYPE_LOADING = 0
    }
}
