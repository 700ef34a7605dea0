package unnamed;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

/**
 * Sets up one row of the job form's summary: a group holding a label and a value text.
 */
public final class RowFactory {
    private RowFactory() {
    }

    /**
     * Shows or hides the row, labels it, lets a tap on it run the action, and returns the value
     * text for the caller to fill.
     */
    public static TextView createRow(boolean visible, View root, int rowId, int labelId, View.OnClickListener action) {
        final ViewGroup row = (ViewGroup) root.findViewById(rowId);
        row.setVisibility(visible ? View.VISIBLE : View.GONE);
        row.setOnClickListener(action);
        ((TextView) row.getChildAt(0)).setText(labelId);
        return (TextView) row.getChildAt(1);
    }
}
