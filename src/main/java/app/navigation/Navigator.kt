/*
 * Moves from a fragment to NavDirections; by default no extra action runs and nothing is popped.
 */
package app.navigation

import androidx.fragment.app.Fragment

interface Navigator {
    fun navigate(
        from: Fragment,
        to: NavDirections,
        actionId: Int? = null,
        popBackStack: Boolean = false,
        popBackToInclusive: Boolean = false,
    )
}
