package unnamed;

import android.widget.TextView;

/**
 * The title view of one row of a job's file list.
 */
public final class JobFileItem {
    public TextView title;
}
