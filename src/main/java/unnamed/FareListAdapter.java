package unnamed;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;

/**
 * The option groups of a job (OptionGroupEntity rows), each with a check box per option. The
 * checked options are kept in selectedItems, the list the screen was given.
 */
public final class FareListAdapter extends ClassArrayAdapter {
    public final ArrayList selectedItems;
    /** Whether checking a box changes the selection. */
    public boolean selectionMode = true;

    public FareListAdapter(Context context, ArrayList selectedItems) {
        super(context, 0, LinearLayout.class);
        this.selectedItems = selectedItems;
    }

    @Override
    public Object createHolder(View view) {
        return view;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        OptionGroupEntity group = (OptionGroupEntity) items.get(position);
        LinearLayout row = new LinearLayout(context);
        row.setOrientation(LinearLayout.VERTICAL);
        TextView title = new TextView(context);
        title.setText(group.name);
        row.addView(title);
        if (group.options != null) {
            for (Object entry : group.options) {
                Contact option = (Contact) entry;
                CheckBox box = new CheckBox(context);
                box.setText(option.name);
                box.setChecked(select(option));
                box.setOnCheckedChangeListener(new SelectionChangeListener(this, option, 0));
                row.addView(box);
            }
        }
        return row;
    }

    /**
     * Whether the option is selected; a selected entry with the option's id is replaced by the
     * shown option, so unchecking it removes it.
     */
    private boolean select(Contact option) {
        for (int i = 0; i < selectedItems.size(); i++) {
            if (((DatabaseRecord) selectedItems.get(i)).id == option.id) {
                selectedItems.set(i, option);
                return true;
            }
        }
        return false;
    }
}
