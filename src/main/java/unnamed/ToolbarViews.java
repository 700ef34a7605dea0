/*
 * Holds a toolbar's navigation button, title view and subtitle view.
 */
package unnamed;

import android.widget.ImageButton;
import android.widget.TextView;

public final class ToolbarViews {
    public ImageButton navButton;

    public TextView titleView;

    public TextView subtitleView;
}
