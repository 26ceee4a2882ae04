/*
 * Maps the selected tab's position to a CallFilter and passes it to the constructor callback on
 * every selection. Positions 0 to 3 give all, incoming, outgoing and missed; any other position,
 * or a null tab, logs CallTabOutOfRangeException and falls back to ALL. Unselect and reselect do
 * nothing.
 */
package app.callhistory.ui

import app.calllog3.CallFilter
import com.google.android.material.tabs.TabLayout
import timber.log.Timber
import uk.co.prilano.horizon.domain.entities.CallTabOutOfRangeException

class CallHistoryTabListener(
    private val onFilterSelected: (callFilter: CallFilter) -> Unit,
) : TabLayout.OnTabSelectedListener {

    override fun onTabSelected(tab: TabLayout.Tab?) {
        val callFilter = when (tab?.position) {
            0 -> CallFilter.ALL
            1 -> CallFilter.INCOMING
            2 -> CallFilter.OUTGOING
            3 -> CallFilter.MISSED
            else -> {
                with(Timber.Forest) {
                    tag("CallHistoryBinding")
                    e(CallTabOutOfRangeException())
                }
                CallFilter.ALL
            }
        }
        onFilterSelected(callFilter)
    }

    override fun onTabUnselected(tab: TabLayout.Tab?) {}
    override fun onTabReselected(tab: TabLayout.Tab?) {}
}
