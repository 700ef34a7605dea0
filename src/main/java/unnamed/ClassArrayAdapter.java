package unnamed;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * A list adapter of rows inflated from one layout. Each row view keeps the holder createHolder
 * made for it (an instance of holderClass) as its tag, and bindHolder fills it from the row's
 * item; subclasses override bindHolder or bindItem, which it hands on to.
 */
public abstract class ClassArrayAdapter extends BaseAdapter {
    public final Context context;
    public final int layoutId;
    public final Class holderClass;
    public final ArrayList items = new ArrayList();

    public ClassArrayAdapter(Context context, int layoutId, Class holderClass) {
        this.context = context;
        this.layoutId = layoutId;
        this.holderClass = holderClass;
    }

    /** The holder of a newly inflated row view. */
    public abstract Object createHolder(View view);

    public void bindHolder(Object holder, Object item) {
        bindItem(holder, item);
    }

    public void bindItem(Object holder, Object item) {
    }

    /** Replaces the items with the given ones on the main thread. */
    public void setItems(List list) {
        final ArrayList copy = new ArrayList(list);
        new Handler(Looper.getMainLooper()).post(() -> {
            items.clear();
            items.addAll(copy);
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
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView;
        if (view == null || !holderClass.isInstance(view.getTag())) {
            view = LayoutInflater.from(context).inflate(layoutId, parent, false);
            view.setTag(createHolder(view));
        }
        bindHolder(view.getTag(), items.get(position));
        return view;
    }
}
