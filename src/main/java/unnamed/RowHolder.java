package unnamed;

import android.view.View;

/**
 * The views of one list row; the content view is hidden for rows that cannot be chosen.
 */
public class RowHolder {
    public final View contentView;

    public RowHolder(View contentView) {
        this.contentView = contentView;
    }
}
