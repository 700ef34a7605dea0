package unnamed;

import android.widget.TextView;

import de.sellanix.Taris.DriverLibrary.Activity.CheckListActivity;

/**
 * Takes the text a check list item's picker or text input hands back: shows it in the item's row
 * and keeps it as the item's value.
 */
public final class ItemOwner implements DismissListener, ItemFactory {
    public final TextView textView;
    public final CheckListActivity activity;
    public final String name;

    public ItemOwner(TextView textView, CheckListActivity activity, String name) {
        this.textView = textView;
        this.activity = activity;
        this.name = name;
    }

    @Override
    public final void apply(Object value) {
        String text = String.valueOf(value);
        textView.setText(text);
        activity.saveItem(name, text, "onDateSet");
    }

    @Override
    public final void onTextEntered(String text) {
        textView.setText(text);
        activity.saveItem(name, text, "onTextEntered");
    }
}
