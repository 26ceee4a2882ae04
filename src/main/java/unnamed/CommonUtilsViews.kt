package unnamed

import android.view.View
import androidx.viewbinding.ViewBindings

/**
 * The view lookups the hand-kept bindings call as CommonUtils.findDescendantView.
 */
object CommonUtils {
    /**
     * Only children and their subtrees are searched; view itself is never matched.
     */
    @JvmStatic
    fun findDescendantView(view: View, id: Int): View? = ViewBindings.findChildViewById(view, id)
}
