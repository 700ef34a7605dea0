package unnamed;

import android.widget.TextView;

/**
 * The text views of one job list row, looked up once by the job adapters.
 */
public final class JobItemHolder {
    public TextView jobIdView;
    public TextView stateView;
    public TextView dateView;
    public TextView startView;
    public TextView destinationView;
    public TextView infoView;
}
