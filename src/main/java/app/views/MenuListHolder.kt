package app.views

import androidx.recyclerview.widget.LinearLayoutManager
import app.indicator.MoreMenuAdapter

/**
 * Keeps the More menu list's adapter and layout manager between bindViews and releaseResources.
 */
object MenuListHolder {
    var noticeLoader: MoreMenuAdapter? = null

    var layoutManager: LinearLayoutManager? = null
}
