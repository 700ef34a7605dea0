package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import java.util.ArrayList;

/**
 * The rows of the job list: one taximeter event each, with its order number and total amount.
 */
public final class JobListAdapter extends ArrayAdapter {
    public final LayoutInflater inflater;

    public JobListAdapter(Context context, ArrayList items) {
        super(context, R.layout.job_list_item, items);
        this.inflater = LayoutInflater.from(context);
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView != null ? convertView : inflater.inflate(R.layout.job_list_item, parent, false);
        TaximeterEvent event = (TaximeterEvent) getItem(position);
        ((TextView) view.findViewById(R.id.txtLabel)).setText(getContext().getString(R.string.orderid_label, event.jobDetailId));
        ((TextView) view.findViewById(R.id.txtValue)).setText(StringUtils.formatDecimal(2, event.totalAmount));
        return view;
    }
}
