package unnamed;

import android.content.Context;
import android.widget.ArrayAdapter;

import java.util.List;

/**
 * The rows of one Bluetooth device list, each shown in the given one-text layout.
 */
public final class DeviceListAdapter extends ArrayAdapter<DeviceEntry> {
    public DeviceListAdapter(Context context, int layoutResId) {
        super(context, layoutResId);
    }

    /** Replaces the rows with the given entries. */
    public final void setItems(List<DeviceEntry> items) {
        setNotifyOnChange(false);
        clear();
        addAll(items);
        notifyDataSetChanged();
    }
}
