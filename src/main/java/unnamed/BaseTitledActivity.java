/*
 * Gives screens a toolbar title and two status indicators, one for Bluetooth and one for the
 * network, both fed by a bound service. initState resolves the title from the constructor's
 * resource id or the "TitleID" intent extra. The setContentView override then finds the toolbar
 * and indicator views and applies that title, so initState has to run first for the title to
 * appear. Whenever the service connects or the state changes, each indicator is shown only while
 * its condition fails, and errors there are logged rather than thrown.
 */
package unnamed;

import android.content.res.Configuration;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;

public abstract class BaseTitledActivity extends MobileServiceStub {
    public ActionBar actionBar;
    public TextView bluetoothStatusView;
    public TextView internetStatusView;
    public boolean homeEnabled;
    /**
     * Zero means no title resource; initState replaces it with the "TitleID" extra when the intent
     * carries one.
     */
    public int titleResId;
    /**
     * Filled in initState from titleResId, and stays null when that id is 0.
     */
    public String title;
    /** The jobs of the local database, as the screens read and change them. */
    public JobStateManager updateTimer;

    /**
     * With no title resource, a title only comes from the intent extra read in initState.
     */
    public BaseTitledActivity() {
        titleResId = 0;
        homeEnabled = true;
    }

    public BaseTitledActivity(int titleResId) {
        this.titleResId = titleResId;
        homeEnabled = true;
    }

    public final void refreshActionBarTitle() {
        setActionBarTitle(title);
    }

    /**
     * actionBar is set only in setContentView and may be null there, so call this only after a
     * toolbar has been found.
     */
    public final void setActionBarTitle(String title) {
        actionBar.setTitle(title);
    }

    public final void setActionBarTitleRes(int titleResId) {
        // Ids of 0 or below are ignored, and the current title stays.
        if (titleResId > 0) actionBar.setTitle(titleResId);
    }

    public abstract void onServiceCallback(int action);

    public void updateBluetoothStatus() {
        if (bluetoothStatusView == null) return;
        try {
            if (serviceBinder != null) {
                // The indicator shows while Bluetooth is off.
                bluetoothStatusView.setVisibility(((ILocationService) serviceBinder).isBluetoothEnabled() ? View.GONE : View.VISIBLE);
            }
        } catch (Exception e) {
            AppLog.error(logTag, "switchBluetoothState", e);
        }
    }

    public final void updateInternetStatus() {
        if (internetStatusView == null) return;
        try {
            if (serviceBinder != null) {
                // The indicator shows while no network is available.
                final int visibility = ((ILocationService) serviceBinder).isNetworkAvailable() ? View.GONE : View.VISIBLE;
                internetStatusView.setVisibility(visibility);
            }
        } catch (Exception ex) {
            AppLog.error(logTag, "switchInternetState", ex);
        }
    }

    public void onStatusUpdated() {
    }

    @Override
    public void updateAllStates() {
        updateBluetoothStatus();
        updateInternetStatus();
    }

    @Override
    public boolean allowsBackNavigation() {
        return homeEnabled;
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Values 1 and 2 are the Configuration portrait and landscape constants; undefined or
        // other orientations do nothing.
        final int orientation = newConfig.orientation;
        switch (orientation) {
            case 2:
            case 1:
                Gtin14Encoder.onOrientationChanged();
                break;
            default:
        }
    }

    @Override
    public void onServiceError(int requestCode, String result) {
        // The result text is not passed on; only requestCode reaches the task, which is posted
        // with 1 as its second argument.
        StringUtils.post(new AreaSelectTask(requestCode, 1, this), logTag, "handleCallback");
    }

    /** The service is not logged in: the screen stops listening and returns to the launcher. */
    public void onServiceNotReady() {
        unregisterServiceListener();
        finishToLauncher();
    }

    @Override
    public void initState() {
        // The screen stays on while this window is visible.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        updateTimer = new JobStateManager(this, false);
        titleResId = launchIntent.getIntExtra("TitleID", titleResId);
        if (titleResId != 0) title = getString(titleResId);
    }

    @Override
    public void setContentView(int layoutResId) {
        // If inflating the layout throws, the screen logs the error, finishes and returns before
        // any view lookup, so the indicator and action bar fields keep their earlier values.
        try {
            super.setContentView(layoutResId);
        } catch (Exception e) {
            AppLog.error(logTag, "setContentView", e);
            finish();
            return;
        }

        internetStatusView = findViewById(R.id.main_status_internet);
        bluetoothStatusView = findViewById(R.id.main_status_bluetooth);
        setSupportActionBar((Toolbar) findViewById(R.id.toolbar));
        actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(homeEnabled);
            // A null or empty title leaves whatever title the toolbar already shows.
            if (!StringUtils.isNullOrEmpty(title)) refreshActionBarTitle();
        }
    }

    @Override
    public void onServiceReady() {
        updateInternetStatus();
        // Only the network indicator is refreshed here; updateAllStates refreshes both.
        final AreaSelectTask model = new AreaSelectTask(0, 3, this);
        StringUtils.runInBackground(model, logTag, "onServiceConnected");
    }
}
