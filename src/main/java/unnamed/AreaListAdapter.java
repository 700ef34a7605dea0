package unnamed;

import android.content.Context;
import android.view.View;

import java.util.ArrayList;
import java.util.Collection;

/**
 * The rows of the area overview; rowType is the class of their holders.
 */
public abstract class AreaListAdapter extends ClassArrayAdapter {
    public final Class rowType;

    public AreaListAdapter(Context context, int layoutId, Class rowType) {
        super(context, layoutId, rowType);
        this.rowType = rowType;
    }

    public final void setItems(Collection items) {
        setItems(new ArrayList(items));
    }
}
