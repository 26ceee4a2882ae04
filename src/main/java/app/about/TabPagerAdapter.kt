/*
 * Feeds a caller-supplied fragment list to a ViewPager2, handing back the stored instances in list
 * order; the short constructor sets variant to 0.
 */
package app.about

import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter

class TabPagerAdapter(parentFragment: Fragment, val fragments: List<Fragment>, val variant: Int): FragmentStateAdapter(parentFragment) {
  /** The About screen's pages. */
  constructor(parentFragment: Fragment, fragments: List<Fragment>) : this(parentFragment, fragments, 0)

  override fun getItemCount() = fragments.size

  override fun createFragment(position: Int) = fragments[position]
}
