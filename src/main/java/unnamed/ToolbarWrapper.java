package unnamed;

/**
 * Holds the toolbar that serves a window as its action bar.
 */
public class ToolbarWrapper {
    public MenuToolbar toolbar;
}
