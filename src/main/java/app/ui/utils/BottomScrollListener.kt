package app.ui.utils

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

/**
 * Runs action when a downward scroll shows the list's last item (the next, older page is wanted).
 */
class BottomScrollListener(
    private val layoutManager: LinearLayoutManager,
    private val action: () -> Unit
) : RecyclerView.OnScrollListener() {

    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
        if (dy > 0 && layoutManager.findLastVisibleItemPosition() == layoutManager.itemCount - 1) {
            action()
        }
    }
}
