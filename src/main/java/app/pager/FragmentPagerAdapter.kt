/*
 * Serves a fixed, prebuilt list of fragments to a ViewPager2. Each position maps to the same list
 * index, and the page count is the list size.
 */
package app.pager

import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter

class FragmentPagerAdapter(
    parentFragment: Fragment,
    val fragments: List<Fragment>
) : FragmentStateAdapter(parentFragment) {

    override fun getItemCount(): Int = fragments.size

    override fun createFragment(position: Int): Fragment = fragments[position]
}
