package unnamed;

/**
 * The closing line of the drawer menu: a row without title or icon that selects nothing.
 */
public final class MenuDivider extends MenuEntry {
    public MenuDivider() {
        super(0, 0, -1, true);
    }
}
