package unnamed;

import android.widget.RadioButton;
import android.widget.RadioGroup;

import de.sellanix.Taris.DriverLibrary.Activity.CheckListActivity;

/**
 * A check list item of radio options (type 2): the checked option's text becomes the item's value.
 */
public final class RadioItemChangeListener implements RadioGroup.OnCheckedChangeListener {
    public final CheckListActivity activity;
    public final String name;

    public RadioItemChangeListener(CheckListActivity activity, String name) {
        this.activity = activity;
        this.name = name;
    }

    @Override
    public final void onCheckedChanged(RadioGroup group, int checkedId) {
        RadioButton button = group.findViewById(checkedId);
        if (button != null) {
            activity.saveItem(name, button.getText().toString(), "onCheckedChanged");
        }
    }
}
