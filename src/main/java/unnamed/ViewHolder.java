/*
 * Holds three mutable TextView references for one row: icon, name and detail.
 */
package unnamed;

import android.widget.TextView;

public final class ViewHolder
{
    public TextView iconView;
    public TextView nameView;
    public TextView detailView;

    public ViewHolder() {
        super();
    }
}
