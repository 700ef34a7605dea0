package unnamed;

import android.content.Context;

/**
 * The job rows of an area's detail screen.
 */
public final class AreaJobAdapter extends JobItemAdapter {
    public AreaJobAdapter(Context context) {
        super(context, R.layout.job_list_item, 0);
    }

    /** Shows the given jobs; null shows none. */
    public final void Create(JobList jobs) {
        setItems(jobs != null ? jobs : new JobList());
    }
}
