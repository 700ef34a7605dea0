package unnamed;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import de.sellanix.Taris.DriverLibrary.R;

/**
 * The co-driver overview's list: one row per CoDriverItem, showing the co-driver's name.
 */
public final class CoDriverAdapter extends ClassArrayAdapter {
    /** The list's variant; the overview has only one (0). */
    public final int kind;

    public CoDriverAdapter(Context context, int layoutId, Class itemClass, int kind) {
        super(context, layoutId, itemClass);
        this.kind = kind;
    }

    @Override
    public Object createHolder(View view) {
        return view.findViewById(R.id.codrivername);
    }

    @Override
    public void bindHolder(Object holder, Object item) {
        ((TextView) holder).setText(((CoDriverItem) item).name);
    }
}
