package app.ui.utils

import androidx.recyclerview.widget.RecyclerView
import app.favorites.ui.FirstItemPositionLambda

/**
 * Reports the position of the first fully visible item each time the list scrolls, so presence can
 * be asked for the rows from there on. The report is FirstItemPositionLambda's, which reads the
 * favourites screen's layout manager (app.favorites.ui.layoutManager).
 */
class PagingScrollListener(onPosition: (Int) -> Unit) : RecyclerView.OnScrollListener() {

    private val reportFirstItem = FirstItemPositionLambda(onPosition)

    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
        reportFirstItem()
    }
}
