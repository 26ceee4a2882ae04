package scroll

import android.view.View

/**
 * Tells onAtBottomChanged, on every scroll of listView, whether it is at its bottom.
 */
class ScrollStateListener(
    private val onAtBottomChanged: (Boolean) -> Unit,
    private val listView: View
) : View.OnScrollChangeListener {

    override fun onScrollChange(v: View, scrollX: Int, scrollY: Int, oldScrollX: Int, oldScrollY: Int) {
        onAtBottomChanged(!listView.canScrollVertically(1))
    }
}
