/*
 * Implements Navigator with the NavController found from the source fragment, applying an optional
 * pop and action before reaching the target destination.
 */
package app.navigation

import androidx.fragment.app.Fragment
import androidx.navigation.fragment.findNavController
import timber.log.Timber

class FragmentNavigator : Navigator {
    override fun navigate(
        from: Fragment,
        to: NavDirections,
        actionId: Int?,
        popBackStack: Boolean,
        popBackToInclusive: Boolean,
    ) {
        try {
            val navController = from.findNavController()
            // Returns early when already on the target, so repeated calls do not stack duplicate
            // copies.
            if (navController.currentDestination?.id == to.destinationId) {
                return
            }
            if (popBackStack) {
                navController.popBackStack()
            }
            // The optional action runs after the single pop and before the target is reached.
            actionId?.also { navController.navigate(it) }

            if (popBackToInclusive) {
                // Removes the target and everything above it, so the next non-inclusive pop finds
                // no copy unless another sits lower, and a fresh instance is opened.
                navController.popBackStack(to.destinationId ,true)
            }

            // Reuse the destination if it is already on the back stack, otherwise navigate to it
            if (!navController.popBackStack(to.destinationId, false)) {
                navController.navigate(
                    to.actionId,
                    to.arguments,
                    to.navOptions,
                    to.navigatorExtras
                )
            }

        } catch (e: IllegalArgumentException) {
            // NavController throws IllegalArgumentException for unknown actions or destinations,
            // and that failure is only logged here.
            Timber.tag("Navigator")
                .d(e, "Unable to navigation to destination")
        }
    }

    companion object
}
