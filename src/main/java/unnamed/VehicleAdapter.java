package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

/**
 * The rows of the vehicle list: each vehicle (an instance of the entry class) with its name and
 * licence plate.
 */
public final class VehicleAdapter extends ClassArrayAdapter {
    public final int kind;

    public VehicleAdapter(Context context, int layoutId, Class entryClass, int kind) {
        super(context, layoutId, entryClass);
        this.kind = kind;
    }

    @Override
    public Object createHolder(View view) {
        return view;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView != null ? convertView : LayoutInflater.from(context).inflate(layoutId, parent, false);
        VehicleRecord vehicle = (VehicleRecord) items.get(position);
        ((TextView) view.findViewById(R.id.txtLabel)).setText(vehicle.name);
        ((TextView) view.findViewById(R.id.txtValue)).setText(vehicle.licensePlate);
        return view;
    }
}
