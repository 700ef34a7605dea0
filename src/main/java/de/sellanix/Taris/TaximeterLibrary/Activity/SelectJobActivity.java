/*
 * Lists jobs in lstJobItem, with txtEmpty shown when the list is empty. A LoginTask fills the
 * list, and JobItemClickListener handles taps. The overridden finish only runs a task, so the
 * screen actually closes through super.finish, either in clearJobAndFinish or on service callback
 * 9. checkJobWindow is left empty, so the inherited check does nothing here.
 */
package de.sellanix.Taris.TaximeterLibrary.Activity;

import android.os.RemoteException;
import android.widget.ListView;

import de.sellanix.Taris.TaximeterLibrary.R;

import unnamed.ApiRequestFactory;
import unnamed.LoginTask;
import unnamed.ILocationService;
import unnamed.JobItemAdapter;
import unnamed.JobItemClickListener;
import unnamed.JobStatusActivity;
import unnamed.StringUtils;

public class SelectJobActivity extends JobStatusActivity {
    public static final int DEFAULT_FLAG = 0;
    public static int defaultTaskFlags;

    public SelectJobActivity() {
        super(R.string.title_job_select);
    }

    /**
     * Asks a bound service to close window -2, then finishes unless the screen is already
     * finishing, which avoids a second finish. A RemoteException goes up to the caller.
     */
    public final void clearJobAndFinish() throws RemoteException {
        if (serviceBinder != null) {
            ((ILocationService) serviceBinder).closeWindow(-2L);
        }
        if (!isFinishing()) {
            super.finish();
        }
    }

    @Override
    public final void checkJobWindow() {
    }

    @Override
    public final void finish() {
        StringUtils.runSafely(new ApiRequestFactory(13, this), logTag, "finish");
    }

    @Override
    public final void initState() {
        super.initState();
        setContentView(R.layout.activity_job_select);
        ListView listView = (ListView) findViewById(R.id.lstJobItem);
        JobItemAdapter adapter = new JobItemAdapter(this, R.layout.job_select_item, 0);
        listView.setAdapter(adapter);
        listView.setEmptyView(findViewById(R.id.txtEmpty));
        listView.setOnItemClickListener(new JobItemClickListener(this, adapter));
        StringUtils.runSafely(new LoginTask(11, this, adapter), logTag, "getSortedJobs");
    }

    @Override
    public final void onServiceCallback(int action) {
        // Action 9 closes through super.finish, which skips the overridden finish and its task.
        if (action == 9) {
            super.finish();
        } else {
            super.onServiceCallback(action);
        }
    }
}
