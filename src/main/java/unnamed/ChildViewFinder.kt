package unnamed

import android.view.View
import androidx.viewbinding.ViewBindings

/**
 * View lookups for hand-written bindings: the descendant of view with the id, or null.
 */
object ChildViewFinder {
    fun findChildView(view: View, id: Int): View? = ViewBindings.findChildViewById(view, id)
}
