package unnamed;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Collection;

/**
 * The rows of the area overview, one text row an area (its name and the jobs waiting there);
 * rowType is the class of their holders.
 */
public class AreaListAdapter extends ClassArrayAdapter {
    public final Class rowType;

    public AreaListAdapter(Context context, int layoutId, Class rowType) {
        super(context, layoutId, rowType);
        this.rowType = rowType;
    }

    /** The overview's rows (R.layout.justtext_item), each held by a RowHolder. */
    public AreaListAdapter(Context context) {
        this(context, R.layout.justtext_item, RowHolder.class);
    }

    @Override
    public Object createHolder(View view) {
        return new RowHolder(view);
    }

    @Override
    public void bindItem(Object holder, Object item) {
        final ShiftItem area = (ShiftItem) item;
        ((TextView) ((RowHolder) holder).contentView).setText(area.name + " (" + area.jobCount + ")");
    }

    public final void setItems(Collection items) {
        setItems(new ArrayList(items));
    }
}
