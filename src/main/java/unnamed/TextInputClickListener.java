package unnamed;

import android.view.View;
import android.widget.TextView;

import de.sellanix.Taris.DriverLibrary.Activity.CheckListActivity;

/**
 * A check list item of free text (type 0): a tap opens the text input over the list, with the
 * item's current text and its unit as hint; the entered text becomes the item's value.
 */
public final class TextInputClickListener implements View.OnClickListener {
    public final CheckListActivity activity;
    public final TextView textView;
    public final String name;
    public final String unit;

    public TextInputClickListener(CheckListActivity activity, TextView textView, String name, String unit) {
        this.activity = activity;
        this.textView = textView;
        this.name = name;
        this.unit = unit;
    }

    @Override
    public final void onClick(View view) {
        activity.showFragment(new ViewTypeEntry(textView.getText().toString(), unit, new ItemOwner(textView, activity, name)));
    }
}
