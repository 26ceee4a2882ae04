package app.pager

import androidx.viewpager2.widget.ViewPager2

/** A screen's binding that holds the pager its tabs move. */
interface PagerHolder {
    val viewPager: ViewPager2
}
