/*
 * Base for list items; constructs the entry base with null and zero.
 */
package unnamed;

public abstract class AbstractListItemBase extends AbstractEntryBase
        implements ListItem {
    public static final int DEFAULT_FLAGS = 0;

    protected AbstractListItemBase() {
        super(null, 0);
    }
}
