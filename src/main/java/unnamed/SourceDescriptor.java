package unnamed;

import android.view.View;

/**
 * The window a menu is shown in (the first part of a shown-menu Triple).
 */
public class SourceDescriptor {
    public final View anchor;

    public SourceDescriptor(View anchor) {
        this.anchor = anchor;
    }
}
