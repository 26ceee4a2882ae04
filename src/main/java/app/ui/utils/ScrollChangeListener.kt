package app.ui.utils

import android.view.View

/**
 * Tells observer, on every scroll of listView, whether it has left its top (so a toolbar above it
 * can show itself as selected).
 */
class ScrollChangeListener(
    private val observer: (Boolean) -> Unit,
    private val listView: View
) : View.OnScrollChangeListener {

    override fun onScrollChange(v: View, scrollX: Int, scrollY: Int, oldScrollX: Int, oldScrollY: Int) {
        observer(listView.canScrollVertically(-1))
    }
}
