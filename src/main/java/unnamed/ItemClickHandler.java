package unnamed;

import android.view.View;
import android.widget.TextView;

import de.sellanix.Taris.DriverLibrary.Activity.CheckListActivity;

/**
 * A tap on a check list item row. Kind 1 (date items) opens the date picker with the row's current
 * text; the picked date becomes the item's value through ItemOwner.
 */
public final class ItemClickHandler implements View.OnClickListener {
    public final CheckListActivity activity;
    public final TextView textView;
    public final String name;
    public final int kind;

    public ItemClickHandler(CheckListActivity activity, TextView textView, String name, int kind) {
        this.activity = activity;
        this.textView = textView;
        this.name = name;
        this.kind = kind;
    }

    @Override
    public final void onClick(View view) {
        switch (kind) {
            case 1:
                new DatePickerFragment(textView.getText().toString(), new ItemOwner(textView, activity, name))
                        .show(activity.getSupportFragmentManager(), "datePicker");
                return;
            default:
                throw new IllegalStateException("no click of kind " + kind);
        }
    }
}
