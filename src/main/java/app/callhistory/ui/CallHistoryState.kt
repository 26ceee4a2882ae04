package app.callhistory.ui

import androidx.recyclerview.widget.LinearLayoutManager
import j6.a_2
import ui.calllog.CallLogAdapter

/**
 * A single shared instance whose fields persist across screens until reassigned; selectedTab
 * starts at 0.
 */
object CallHistoryState {
    var adapter: a_2? = null
    var layoutManager: LinearLayoutManager? = null
    var callHistoryStore: CallLogAdapter? = null
    var tabListener: CallHistoryTabListener? = null
    var selectedTab: Int = 0
}
