package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import de.sellanix.Taris.WorkflowLibrary.Activity.MapOverviewActivity;

/**
 * The entries of the map overview's list, one text row each.
 */
public final class MapListAdapter extends ClassArrayAdapter {
    public MapListAdapter(MapOverviewActivity activity) {
        super(activity, R.layout.justtext_item, Object.class);
    }

    @Override
    public Object createHolder(View view) {
        return view;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView != null ? convertView : LayoutInflater.from(context).inflate(layoutId, parent, false);
        ((TextView) view).setText(String.valueOf(items.get(position)));
        return view;
    }
}
