/*
 * On tab selection, passes the tab position to the callback first, then moves the holder's pager
 * to that page; unselect and reselect do nothing.
 */
package app.about

import app.pager.PagerHolder
import com.google.android.material.tabs.TabLayout

class TabSelectionListener(
  val pageChangeCallback: (Int) -> Unit,
  val pagerHolder: PagerHolder
) : TabLayout.OnTabSelectedListener {
  override fun onTabSelected(tab: TabLayout.Tab) {
    pageChangeCallback(tab.position)

    pagerHolder.viewPager.currentItem = tab.position
  }

  override fun onTabUnselected(tab: TabLayout.Tab) {}

  override fun onTabReselected(tab: TabLayout.Tab) {}
}
