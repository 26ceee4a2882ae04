package navigation

import androidx.fragment.app.Fragment
import app.navigation.NavDirections
import app.navigation.Navigator

/**
 * Opens route from host; inclusive also pops the back stack up to and including the destination
 * being left behind.
 */
fun Navigator.navigate(host: Fragment, route: NavDirections, inclusive: Boolean) =
    navigate(host, route, popBackToInclusive = inclusive)
