/*
 * Base menu that lazily wraps support menu items and submenus, caching one wrapper per source
 * object so repeated calls return the same wrapper. Each cache map is created on first use.
 * Arguments that are not support types are returned as they were given.
 */
package unnamed;

import android.content.Context;
import android.view.MenuItem;
import android.view.SubMenu;

public abstract class MenuWrapper implements android.view.Menu {

    public final Context context;
    /**
     * Keyed by the support item and created by the first wrapMenuItem call that needs it; the
     * submenu map works the same way.
     */
    public CompactMap<SupportMenuItem, MenuItem> wrappedMenuItems;
    public CompactMap<SupportSubMenu, SubMenu> wrappedSubMenus;

    public MenuWrapper(Context context) {
        this.context = context;
    }

    public final MenuItem wrapMenuItem(MenuItem menuItem) {
        if (menuItem instanceof SupportMenuItem) {
            SupportMenuItem supportMenuItem = (SupportMenuItem) menuItem;
            if (this.wrappedMenuItems == null) {
                this.wrappedMenuItems = new CompactMap<>();
            }
            // A missing key yields null, which is treated as a cache miss.
            MenuItem cached = this.wrappedMenuItems.getOrDefault(menuItem, null);
            if (cached == null) {
                menuItem = new MenuItemWrapper(this.context, supportMenuItem);
                // The new wrapper is stored, so the next call for the same item returns it.
                this.wrappedMenuItems.put(supportMenuItem, menuItem);
            } else {
                menuItem = cached;
            }
        }
        return menuItem;
    }

    public final SubMenu wrapSubMenu(SubMenu subMenu) {
        if (subMenu instanceof SupportSubMenu) {
            SupportSubMenu supportSubMenu = (SupportSubMenu) subMenu;
            if (this.wrappedSubMenus == null) {
                this.wrappedSubMenus = new CompactMap<>();
            }
            SubMenu wrapped = this.wrappedSubMenus.get(supportSubMenu);
            if (wrapped == null) {
                wrapped = new SubMenuWrapper(this.context, supportSubMenu);
                this.wrappedSubMenus.put(supportSubMenu, wrapped);
            }
            subMenu = wrapped;
        }
        return subMenu;
    }

}
