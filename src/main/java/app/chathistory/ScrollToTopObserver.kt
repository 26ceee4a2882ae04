/*
 * Keeps a list at its top. When rows change while the first fully visible row is position 0, it
 * smooth-scrolls back to 0, so rows added above come into view. It gets callbacks only once
 * registered on an adapter, and it also depends on ChatSearchBinder.adapter being set elsewhere.
 */
package app.chathistory

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

class ScrollToTopObserver(val layoutManager: LinearLayoutManager, val recyclerView: RecyclerView) :
    RecyclerView.AdapterDataObserver() {
    /**
     * Acts only while ChatSearchBinder.adapter is set and findFirstCompletelyVisibleItemPosition returns 0. Inserts and removals are
     * handled alike.
     */
    override fun onItemRangeInserted(positionStart: Int, itemCount: Int) {
        if (ChatSearchBinder.adapter != null && layoutManager.findFirstCompletelyVisibleItemPosition() == 0) {
            recyclerView.smoothScrollToPosition(0)
        }
    }

    override fun onItemRangeRemoved(positionStart: Int, itemCount: Int) {
        if (ChatSearchBinder.adapter != null && layoutManager.findFirstCompletelyVisibleItemPosition() == 0) {
            recyclerView.smoothScrollToPosition(0)
        }
    }
}
