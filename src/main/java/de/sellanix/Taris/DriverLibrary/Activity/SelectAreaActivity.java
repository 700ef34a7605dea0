/*
 * Lets the driver pick an area from radio options. A choice goes to LoginTask code 10, and service
 * connection posts MultiModeHandler2 code 27. Closing is split: finish hands off to
 * ApiRequestFactory code 12, while releaseAndFinish and service callback 9 close through the base
 * finish.
 */
package de.sellanix.Taris.DriverLibrary.Activity;

import android.os.RemoteException;

import de.sellanix.Taris.DriverLibrary.R;
import unnamed.ApiRequestFactory;
import unnamed.LoginTask;
import unnamed.JobRecord;
import unnamed.ILocationService;
import unnamed.RadioOptionPanel;
import unnamed.MultiModeHandler2;
import unnamed.StringUtils;

public class SelectAreaActivity extends RadioOptionPanel {
    public JobRecord selectedArea;
    public static final int NONE = 0;

    @Override
    public final void checkJobWindow() {
    }

    @Override
    public final void applySelection(Object o) {
        StringUtils.runSafely(new LoginTask(10, this, o), logTag, "continueWithSelectedObject");
    }

    /**
     * Closes service window -3 when bound, then finishes through the base class unless the
     * activity is already finishing, so a second call does not finish twice.
     */
    public final void releaseAndFinish() throws RemoteException {
        Object service = this.serviceBinder;
        if (service != null) {
            ((ILocationService) service).closeWindow(-3L);
        }
        if (!isFinishing()) {
            super.finish();
        }
    }

    @Override
    public final void finish() {
        // Does not close the activity itself; code that must close it calls super.finish directly.
        StringUtils.runSafely(new ApiRequestFactory(12, this), logTag, "finish");
    }

    @Override
    public final void initState() {
        super.initState();
        setContentView(R.layout.activity_select_area);
    }

    @Override
    public final void updateAllStates() {
        super.updateAllStates();
        StringUtils.post(new MultiModeHandler2(27, this), logTag, "onServiceConnected");
    }

    @Override
    public final void onServiceCallback(int code) {
        if (code == 9) {
            super.finish();
            return;
        }
        super.onServiceCallback(code);
    }

    public SelectAreaActivity() {
        super(R.string.SelectArea_Title, 0);
    }
}
