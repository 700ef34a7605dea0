package unnamed;

/**
 * One row of the drawer menu: its title and icon, and the menu item id that a click hands to
 * onMenuItemSelected. Entries that are not visible are left out of the drawer list.
 */
public class MenuEntry {
    public final int titleResId;
    public final int iconResId;
    public final int id;
    public final boolean visible;

    public MenuEntry(int titleResId, int iconResId, int id, boolean visible) {
        this.titleResId = titleResId;
        this.iconResId = iconResId;
        this.id = id;
        this.visible = visible;
    }
}
