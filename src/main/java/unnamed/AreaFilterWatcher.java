package unnamed;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.widget.RadioGroup;

import java.util.ArrayList;
import java.util.Locale;

import de.sellanix.Taris.DriverLibrary.Activity.SelectAreaActivity;

/**
 * Filters the area buttons of the area selection while the driver types: after each change the
 * group holds one button for each area whose name contains the text, ignoring case.
 */
public final class AreaFilterWatcher implements TextWatcher {
    public final MultiModeHandler2 handler;
    public final ArrayList areas;
    public final RadioGroup group;
    public final LayoutInflater inflater;

    public AreaFilterWatcher(MultiModeHandler2 handler, ArrayList areas, RadioGroup group, LayoutInflater inflater) {
        this.handler = handler;
        this.areas = areas;
        this.group = group;
        this.inflater = inflater;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        final SelectAreaActivity activity = (SelectAreaActivity) handler.secondary;
        final String filter = s.toString().trim().toLowerCase(Locale.getDefault());
        group.removeAllViews();
        for (Object item : areas) {
            final ShiftItem area = (ShiftItem) item;
            final String name = area.name == null ? "" : area.name;
            if (filter.isEmpty() || name.toLowerCase(Locale.getDefault()).contains(filter)) {
                activity.addOption(group, inflater, name, area, false, 0);
            }
        }
    }
}
