/*
 * Holds a title TextView and a LinearLayout container that callers assign directly.
 */
package unnamed;

import android.widget.LinearLayout;
import android.widget.TextView;

public final class DetailViewHolder
{
    public TextView title;
    public LinearLayout container;
}
