/*
 * Builds row holders for a job list adapter by finding each row's text views once. It leaves the
 * status text untouched when binding.
 */
package unnamed;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

public final class RowViewHolderFactory extends JobItemAdapter {
    @Override
    public final JobItemHolder buildHolder(View rowView) {
        // The four text views of a row are looked up once and kept in the holder the adapter fills.
        JobItemHolder holder = new JobItemHolder();
        holder.dateView = (TextView) rowView.findViewById(R.id.wMergeJobTimeStamp);
        holder.startView = (TextView) rowView.findViewById(R.id.wMergeJobName);
        holder.infoView = (TextView) rowView.findViewById(R.id.wMergeJobStatusText);
        holder.destinationView = (TextView) rowView.findViewById(R.id.wMergeJobAuthorName);
        return holder;
    }

    @Override
    public final void bindState(TextView statusText, JobRecord record) {

    }

    @Override
    public final Object createHolder(View v) {
        // Delegates to buildHolder, so both methods yield the same holder.
        return buildHolder(v);
    }

    /**
     * All three arguments go unchanged to the JobItemAdapter constructor.
     */
    public RowViewHolderFactory(Context context, int textViewResourceId, int telephoneEntity) {
        super(context, textViewResourceId, telephoneEntity);
    }
}
