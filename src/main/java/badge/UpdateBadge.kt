package badge

import com.google.android.material.bottomnavigation.BottomNavigationView

/**
 * Shows the unread count on the item's badge, or hides the badge when there is nothing unread.
 */
fun BottomNavigationView.updateBadge(itemId: Int, count: Int) {
    if (count > 0) {
        getOrCreateBadge(itemId).apply {
            number = count
            isVisible = true
        }
    } else {
        getBadge(itemId)?.isVisible = false
    }
}
