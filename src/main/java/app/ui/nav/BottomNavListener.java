/*
 * Reacts to each navigation destination change. It passes the destination id to onBottomNavChanged
 * and its label to onScreenVisit, then checks the bottom-navigation menu item with the same id, so
 * the bar's selection follows the current destination.
 */
package app.ui.nav;

import android.os.Bundle;
import android.view.MenuItem;

import com.google.android.material.bottomnavigation.BottomNavigationView;

import androidx.navigation.NavController;
import androidx.navigation.NavDestination;

import kotlin.jvm.functions.Function1;

public final class BottomNavListener implements NavController.OnDestinationChangedListener {
    @Override public final void onDestinationChanged(NavController controller, NavDestination destination, Bundle arguments) {
        onBottomNavChanged.invoke(destination.getId());
        // String.valueOf turns a null label into the text "null", so onScreenVisit always gets a
        // non-null String.
        onScreenVisit.invoke(String.valueOf(destination.getLabel()));

        // Menu items are matched by destination id. A destination with no item in the bottom menu
        // leaves the current selection as it was.
        MenuItem findItem = bottomNav.getMenu().findItem(destination.getId());
        if (findItem != null) {
            findItem.setChecked(true);
        }
    }

    public final Function1 onBottomNavChanged;
    public final Function1 onScreenVisit;
    public final BottomNavigationView bottomNav;

    public BottomNavListener(
        Function1 onBottomNavChanged,
        Function1 onScreenVisit,
        BottomNavigationView bottomNav
    ) {
        this.onBottomNavChanged = onBottomNavChanged;
        this.onScreenVisit = onScreenVisit;
        this.bottomNav = bottomNav;
    }
}
