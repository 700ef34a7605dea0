package unnamed;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * The drawer menu list: one row per visible MenuEntry, showing its icon and title. Each row view
 * carries the entry's id as its view id, which onItemClick hands to onMenuItemSelected.
 */
public final class MenuAdapter extends BaseAdapter {
    public final Context context;
    public final int layoutId;
    public final Class entryClass;
    public final int iconPadding;
    public final ArrayList items = new ArrayList();

    public MenuAdapter(Context context, int layoutId, Class entryClass, int iconPadding) {
        this.context = context;
        this.layoutId = layoutId;
        this.entryClass = entryClass;
        this.iconPadding = iconPadding;
    }

    /**
     * Takes the visible entries of the given list. May be called from any thread; the list is
     * replaced on the main thread.
     */
    public void setItems(List entries) {
        final ArrayList visible = new ArrayList();
        synchronized (entries) {
            for (Object entry : entries) {
                if (entryClass.isInstance(entry) && ((MenuEntry) entry).visible)
                    visible.add(entry);
            }
        }
        new Handler(Looper.getMainLooper()).post(() -> {
            items.clear();
            items.addAll(visible);
            notifyDataSetChanged();
        });
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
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
