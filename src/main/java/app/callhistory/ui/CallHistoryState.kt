/*
 * Singleton holding mutable references shared by the call history screen; each reference starts
 * null and selectedTab starts at 0 until assigned.
 */
package app.callhistory.ui

import androidx.recyclerview.widget.LinearLayoutManager
import com.google.android.material.badge.BadgeDrawable
import ui.calllog.CallLogAdapter

object CallHistoryState {
    var adapter: BadgeDrawable? = null
    var layoutManager: LinearLayoutManager? = null
    var callHistoryStore: CallLogAdapter? = null
    var tabListener: CallHistoryTabListener? = null
    var selectedTab: Int = 0
}
