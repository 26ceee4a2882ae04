package app.ui.utils

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

/**
 * Runs onReachTop when an upward scroll shows the list's first item (older messages are wanted).
 */
class TopScrollListener(
    private val layoutManager: LinearLayoutManager,
    private val onReachTop: () -> Unit
) : RecyclerView.OnScrollListener() {

    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
        if (dy < 0 && layoutManager.findFirstVisibleItemPosition() == 0) {
            onReachTop()
        }
    }
}
