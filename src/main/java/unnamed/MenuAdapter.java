package unnamed;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * The drawer menu list: one row per visible MenuEntry, showing its icon and title. Each row view
 * carries the entry's id as its view id, which onItemClick hands to onMenuItemSelected.
 */
public final class MenuAdapter extends ClassArrayAdapter {
    public final int iconPadding;

    /** entryClass is the class of the entries shown (the holder class of the rows). */
    public MenuAdapter(Context context, int layoutId, Class entryClass, int iconPadding) {
        super(context, layoutId, entryClass);
        this.iconPadding = iconPadding;
    }

    @Override
    public Object createHolder(View view) {
        return view;
    }

    /**
     * Takes the visible entries of the given list. May be called from any thread; the entries are
     * read on the main thread, after a reload posted there has added them.
     */
    @Override
    public void setItems(List entries) {
        new Handler(Looper.getMainLooper()).post(() -> {
            final ArrayList visible = new ArrayList();
            synchronized (entries) {
                for (Object entry : entries) {
                    if (holderClass.isInstance(entry) && ((MenuEntry) entry).visible)
                        visible.add(entry);
                }
            }
            super.setItems(visible);
        });
    }

    @Override
    public long getItemId(int position) {
        return ((MenuEntry) items.get(position)).id;
    }

    @Override
    public boolean isEnabled(int position) {
        return !(items.get(position) instanceof MenuDivider);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView != null ? convertView : LayoutInflater.from(context).inflate(layoutId, parent, false);
        MenuEntry entry = (MenuEntry) items.get(position);
        view.setId(entry.id);
        TextView textView = view instanceof TextView ? (TextView) view : (TextView) view.findViewById(android.R.id.text1);
        textView.setText(entry.titleResId != 0 ? context.getString(entry.titleResId) : "");
        textView.setCompoundDrawablesWithIntrinsicBounds(entry.iconResId, 0, 0, 0);
        textView.setCompoundDrawablePadding((int) (iconPadding * context.getResources().getDisplayMetrics().density));
        return view;
    }
}
