/*
 * Callback through which a menu builder hands on item selections and menu state changes.
 */
package unnamed;

import android.view.MenuItem;

import androidx.appcompat.view.menu.MenuBuilder;

public interface MenuCallback {
    boolean onMenuItemSelected(MenuBuilder menuBuilder, MenuItem menuItem);

    void onMenuStateChanged(MenuBuilder menuBuilder);
}
