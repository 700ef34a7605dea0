package unnamed;

import android.content.Context;
import android.widget.ListView;

/**
 * The list of a drop-down popup; resolveHoverRunnable is the posted refresh of its pressed state,
 * null when none is waiting.
 */
public class DropDownList extends ListView {
    public Runnable resolveHoverRunnable;

    public DropDownList(Context context) {
        super(context);
    }

    @Override
    public void drawableStateChanged() {
        super.drawableStateChanged();
    }
}
