/*
 * Paints a drawable divider under every visible RecyclerView child except the last, spanning the
 * parent's width inside its padding.
 */
package app.chat.search

import android.graphics.Canvas
import android.graphics.drawable.Drawable
import androidx.recyclerview.widget.RecyclerView

/**
 * Adds a divider between each item.
 */
internal class DividerDecoration(private val divider: Drawable?) : RecyclerView.ItemDecoration() {
    override fun onDraw(canvas: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        val left = parent.paddingLeft
        val right = parent.width - parent.paddingRight
        // childCount - 2 leaves out the last child; with zero or one child the range is empty and
        // nothing is drawn.
        val maxItemIndex = parent.childCount - 2

        for (i in 0..maxItemIndex) {
            val child = parent.getChildAt(i)
            val params = child.layoutParams as RecyclerView.LayoutParams
            // The divider starts just below the child's bottom margin and is as tall as the
            // drawable's intrinsic height.
            val top = child.bottom + params.bottomMargin
            val bottom = top + (divider?.intrinsicHeight ?: 1)
            divider?.setBounds(left, top, right, bottom)
            divider?.draw(canvas)
        }
    }
}
