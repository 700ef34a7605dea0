package unnamed;

import android.content.Context;

import de.sellanix.Taris.BaseLibrary.Component.GoogleMapView;
import de.sellanix.Taris.BaseLibrary.Component.StateButton;
import de.sellanix.Taris.WorkflowLibrary.R;

/**
 * A window the service opens for one job or tour event (JobWindowController.showWindow): offer,
 * dispatch, cancellation or update. The intent carries the record's id as "JobObjectID"; each
 * screen loads its record in loadRecord, and the window closes when that fails.
 */
public abstract class ActivityWindow extends BaseTitledActivity {
    public long jobId;
    public boolean finished;
    public boolean autoRejectEnabled;
    public boolean pttEnabled;
    public String[] labels;
    public GoogleMapView mapView;
    public StateButton secondButton;
    public JobDetailRowsView jobInfoView;
    public JobStateManager jobDatabase;
    /** Set while the window's answer is being sent, so it is sent once. */
    public boolean closing;

    public ActivityWindow(int titleResId) {
        super(titleResId);
    }

    /** The window stays only while the driver is logged in or the service syncs. */
    @Override
    public boolean onServiceRequest(Object binder) throws android.os.RemoteException {
        ILocationService service = (ILocationService) binder;
        if (service.isLoggedIn() || service.isSessionActive()) {
            return true;
        }
        finishToLauncher();
        return false;
    }

    /** Reads this window's record; false when it is gone or already handled. */
    public abstract boolean loadRecord(TarisDatabaseHelper db);

    /** The window was confirmed without an answer: the screens that keep a record drop it. */
    public void onConfirm() {
    }

    public abstract int getTitleResId();

    public abstract void bindListeners();

    public abstract void unbindListeners();

    public abstract void logInfo();

    public void refreshStateText() {
    }

    @Override
    public void initState() {
        super.initState();
        jobId = launchIntent.getLongExtra("JobObjectID", 0L);
        // Job windows open over the lock screen and wake the display.
        WindowFlags.showWhenLocked(this);
        WindowFlags.turnScreenOn(this);
        jobDatabase = new JobStateManager(this, false);
        // The job's rows, keyed as on the job's detail page.
        labels = taxiContext.getString(R.string.letter_for_details, R.string.job_position_char).split(";");
        initViews();
    }

    /** The screens set their views after this initState, so the record is shown once bound. */
    @Override
    public void onServiceReady() {
        super.onServiceReady();
        update();
    }

    public void initViews() {
    }

    @Override
    public void setContentView(int layoutResId) {
        super.setContentView(layoutResId);
        jobInfoView = findViewById(R.id.JobDetail_Table);
    }

    /** Loads the record again and shows it, or closes the window when it can no longer be shown. */
    public void update() {
        TarisDatabaseHelper db = new TarisDatabaseHelper((Context) this);
        boolean shown;
        try {
            shown = loadRecord(db);
        } finally {
            db.close();
        }
        if (!shown) {
            finished = true;
            notifyFinished();
            return;
        }
        refresh();
        logInfo();
    }

    public void refresh() {
        unbindListeners();
        bindListeners();
    }

    /**
     * Tells the service this window is closed, so it can show the next one, and finishes as answered (an offer's
     * onDestroy sends its decline only for a window closed otherwise).
     */
    public void notifyFinished() {
        try {
            if (serviceBinder != null) ((ILocationService) serviceBinder).closeWindow(jobId);
        } catch (Exception e) {
            AppLog.error(logTag, "notifyFinished", e);
        }
        finishToLauncher();
    }

    /** The service closes the window on screen (CloseWindow, 9): its record was cancelled meanwhile. */
    @Override
    public void onServiceCallback(int action) {
        if (action == 9) notifyFinished();
    }
}
