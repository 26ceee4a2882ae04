/*
 * Caches one wrapper per support menu item and one per support submenu, so repeated calls with the
 * same object return the same wrapper. Items that are not SupportMenuItem or SupportSubMenu pass
 * through unchanged. Both caches are created on first need and are keyed by the wrapped object,
 * which they hold for the life of this MenuWrapper.
 */
package menu;

import android.content.Context;
import android.view.MenuItem;
import android.view.SubMenu;

import androidx.collection.SimpleArrayMap;
import androidx.core.internal.view.SupportMenuItem;
import androidx.core.internal.view.SupportSubMenu;

public abstract class MenuWrapper {
    public final Context context;
    /**
     * Null until the first SupportMenuItem is wrapped, so code that reads this field directly must
     * handle null.
     */
    public SimpleArrayMap<SupportMenuItem, MenuItem> menuItemWrappers;
    public SimpleArrayMap<SupportSubMenu, SubMenu> subMenuWrappers;

    public MenuWrapper(Context context) {
        this.context = context;
    }

    public final MenuItem wrapMenuItem(MenuItem menuItem) {
        if (!(menuItem instanceof SupportMenuItem)) {
            return menuItem;
        }
        SupportMenuItem supportMenuItem = (SupportMenuItem) menuItem;
        if (this.menuItemWrappers == null) {
            this.menuItemWrappers = new SimpleArrayMap<>();
        }
        // A cache miss yields null, so a new wrapper is built and stored; a second call with the
        // same item returns that stored wrapper.
        MenuItem menuItem2 = this.menuItemWrappers.getOrDefault(menuItem, null);
        if (menuItem2 == null) {
            MenuItemWrapper menuItemWrapper = new MenuItemWrapper(this.context, supportMenuItem);
            this.menuItemWrappers.put(supportMenuItem, menuItemWrapper);
            return menuItemWrapper;
        }
        return menuItem2;
    }

    public final SubMenu wrapSubMenu(SubMenu subMenu) {
        if (!(subMenu instanceof SupportSubMenu)) {
            return subMenu;
        }
        SupportSubMenu supportSubMenu = (SupportSubMenu) subMenu;
        if (this.subMenuWrappers == null) {
            this.subMenuWrappers = new SimpleArrayMap<>();
        }
        // Same caching as for menu items: for a given submenu, only its first call constructs a
        // SubMenuWrapper.
        SubMenu subMenu2 = this.subMenuWrappers.getOrDefault(supportSubMenu, null);
        if (subMenu2 == null) {
            SubMenuWrapper subMenuWrapper = new SubMenuWrapper(this.context, supportSubMenu);
            this.subMenuWrappers.put(supportSubMenu, subMenuWrapper);
            return subMenuWrapper;
        }
        return subMenu2;
    }
}
