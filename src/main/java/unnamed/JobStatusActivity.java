/*
 * Base screen for the job flow that mirrors state from a bound location service into optional
 * indicator views and reacts to numbered service events. setContentView looks up the indicator
 * views, initState prepares the timer manager, the job id and a UTC time format, and
 * updateAllStates or onServiceCallback then query the bound service to show or hide each view. The
 * break and auto-logout methods set the breakActive and autoLogoutVisible flags, and refreshTimers
 * reads those flags to decide which texts to redraw. Losing the service connection or the login
 * hands control to the launcher or to logout.
 */
package unnamed;

import android.content.ComponentName;
import android.os.RemoteException;
import android.view.KeyEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.text.Format;
import java.text.SimpleDateFormat;
import java.util.Locale;
import java.util.TimeZone;

public abstract class JobStatusActivity extends BaseTitledActivity {

    public boolean autoLogoutVisible;
    public boolean breakActive;
    public TextView breakTimeView;
    public TextView autoLogoutView;
    public LinearLayout breakLayout;
    public long jobDetailId;
    public SimpleDateFormat timeFormat;
    public TextView gpsStateView;
    public TextView taximeterView;
    public TextView serverStateView;

    public JobStatusActivity(int titleResId) {
        super(titleResId);
    }

    /**
     * Maps each event code to one handler: 4 logs out, 5 updates GPS, 6 opens the launcher, 7
     * updates the server indicator, 20 refreshes timers, 25 updates the taximeter indicator, 42
     * updates the break indicator, 49 recreates the screen, 50 updates auto-logout, and 51
     * restarts the screen from its launch intent. Any other code is ignored.
     */
    @Override
    public void onServiceCallback(int event) {
        if (event != 4) {
            if (event != 5) {
                if (event != 6) {
                    if (event != 7) {
                        if (event != 20) {
                            if (event != 25) {
                                if (event != 42) {
                                    switch (event) {
                                        case 49:
                                            recreate();
                                            return;
                                        case 50:
                                            switchAutoLogoutState();
                                            return;
                                        case 51:
                                            finish();
                                            startActivity(launchIntent);
                                            return;
                                        default:
                                            return;
                                    }
                                }
                                switchBreakState();
                                return;
                            }
                            onStatusUpdated();
                            return;
                        }
                        refreshTimers();
                        return;
                    }
                    switchServerState();
                    return;
                }
                startLauncher();
                return;
            }
            switchGpsState();
            return;
        }
        checkAndLogout();
    }

    public void checkJobWindow() {
        if (serviceBinder != null) {
            // The check runs in the background only while a service is bound, and it is tagged
            // with callback code 0.
            StringUtils.runInBackground(new StateCallback(this, 0), logTag, "isJobWindowPending");
        }
    }

    /** StartLogout (event 4), or a service no longer logged in: the screen stops listening and closes. */
    public void checkAndLogout() {
        onServiceNotReady();
    }

    /**
     * Each block redraws only when its flag, set by the matching switch method, is true.
     */
    public void refreshTimers() {
        if (breakActive) {
            Format simpleDateFormat = timeFormat;
            long breakTime = 0L;

            try {
                if (serviceBinder != null) {
                    breakTime = ((ILocationService) serviceBinder).getValue(0);
                }
            } catch (Exception ex) {
                AppLog.error(logTag, "getBreakTime", ex);
            }

            // The format is HH:mm:ss in UTC, so a millisecond count reads as a duration. For
            // example, 3,723,000 ms formats as "01:02:03". If the call fails or no service is
            // bound, the text shows "00:00:00".
            setBreakTimeText(simpleDateFormat.format(breakTime));
        }

        if (autoLogoutVisible && serviceBinder != null) {
            try {
                long idleTime = ((ILocationService) serviceBinder).getValue(3);
                // The idle value from getValue(3) is passed as the single format argument of the
                // auto-logout string.
                autoLogoutView.setText(getString(R.string.urus_auto_logout, new Object[]{idleTime}));
            } catch (Exception ex) {
                AppLog.error(logTag, "refreshAutoLogoutTextView", ex);
            }
        }
    }

    public void setBreakTimeText(String str) {
        breakTimeView.setText(str);
    }

    public void switchActivity(Class cls) {
        if (getClass() != cls) {
            // Nothing happens when the requested class is the current one, which avoids restarting
            // the same screen.
            StringUtils.post(new TaskDispatcher4(1, this, cls), logTag, "switchActivity");
        }
    }

    /** The screen switched away from is closed once the next one is started. */
    public void afterStartActivity() {
        finish();
    }

    /**
     * The flag is false only when the view is missing or the service reports it is not restricted.
     * If no service is bound, or if the call throws, the view keeps its visibility but the flag is
     * still set to true.
     */
    public final void switchAutoLogoutState() {
        boolean z = false;
        if (autoLogoutView != null) {
            boolean isEmpty = false;
            if (autoLogoutView != null) {
                try {
                    if (serviceBinder != null) {
                        isEmpty = !((ILocationService) serviceBinder).isRestricted();
                        autoLogoutView.setVisibility(isEmpty ? View.GONE : View.VISIBLE);
                    }
                } catch (Exception ex) {
                    AppLog.error(logTag, "switchAutoLogoutState", ex);
                }
            }
            if (!isEmpty) {
                z = true;
            }
        }
        autoLogoutVisible = z;
    }

    /**
     * The flag depends on breakTimeView existing, but the visibility change is applied to
     * breakLayout. When the service says the driver is not on break, the layout is hidden and the
     * timer stops being redrawn.
     */
    public void switchBreakState() {
        boolean z = false;
        if (breakTimeView != null) {
            boolean isEmpty = false;
            if (breakLayout != null) {
                try {
                    if (serviceBinder != null) {
                        isEmpty = !((ILocationService) serviceBinder).isOnBreak();
                        breakLayout.setVisibility(isEmpty ? View.GONE : View.VISIBLE);
                    }
                } catch (Exception ex) {
                    AppLog.error(logTag, "switchBreakState", ex);
                }
            }
            if (!isEmpty) {
                z = true;
            }
        }
        breakActive = z;
    }

    public final void switchGpsState() {
        if (gpsStateView != null) {
            try {
                if (serviceBinder != null) {
                    // The warning stays visible while the service reports no location.
                    gpsStateView.setVisibility(((ILocationService) serviceBinder).hasLocation() ? View.GONE : View.VISIBLE);
                }
            } catch (Exception ex) {
                AppLog.error(logTag, "switchGpsState", ex);
            }
        }
    }

    public final void switchServerState() {
        if (serverStateView != null) {
            try {
                if (serviceBinder != null) {
                    // The reconnecting notice is shown only while the service reports that it is
                    // not connected.
                    serverStateView.setVisibility(((ILocationService) serviceBinder).isConnected() ? View.GONE : View.VISIBLE);
                }
            } catch (Exception ex) {
                AppLog.error(logTag, "switchServerState", ex);
            }
        }
    }

    @Override
    public boolean onServiceRequest(Object obj) throws RemoteException {
        ILocationService locationService = (ILocationService) obj;
        // A service that is syncing is still accepted even when it is not logged in.
        if (locationService.isLoggedIn() || locationService.isSyncing()) {
            return true;
        }

        checkAndLogout();
        return false;
    }

    @Override
    public final void updateBluetoothStatus() {
        super.updateBluetoothStatus();
        // A Bluetooth change can affect the taximeter, so its indicator is refreshed too.
        onStatusUpdated();
    }

    @Override
    public final void onStatusUpdated() {
        if (taximeterView != null) {
            try {
                if (serviceBinder != null) {
                    taximeterView.setVisibility(((ILocationService) serviceBinder).isTaximeterReady() ? View.GONE : View.VISIBLE);
                }
            } catch (Exception ex) {
                AppLog.error(logTag, "switchTaximeterConnectionState", ex);
            }
        }
    }

    @Override
    public boolean onKeyLongPress(int keyCode, KeyEvent event) {
        // A long press on back asks to confirm a force close and consumes the event.
        if (keyCode != KeyEvent.KEYCODE_BACK) {
            return super.onKeyLongPress(keyCode, event);
        } else {
            // Confirming the dialog is handled by StateCallback with code 1.
            this.loadingDialogManager.showConfirm(R.string.urus_force_close, new StateCallback(this, 1), null);
        }
        return true;
    }

    @Override
    public void onResume() {
        super.onResume();
        if (serviceBinder != null) {
            try {
                ((ILocationService) serviceBinder).setTopActivity(logTag);
            } catch (Exception ex) {
            }
        }
        checkJobWindow();
    }

    @Override
    public void initState() {
        super.initState();
        AppContext.instance.getClass();
        updateTimer = new JobStateManager(this, false);
        // When the launch intent has no job id extra, the id is 0.
        jobDetailId = launchIntent.getLongExtra("JobDetailID", 0L);
        timeFormat = new SimpleDateFormat("HH:mm:ss", Locale.getDefault());
        // UTC stops the local offset from being added to durations formatted by refreshTimers.
        timeFormat.setTimeZone(TimeZone.getTimeZone("UTC"));
    }

    @Override
    public final void onServiceDisconnected(ComponentName componentName) {
        super.onServiceDisconnected(componentName);
        // Without a bound service this screen cannot show its state, so it hands over to the
        // launcher.
        startLauncher();
    }

    @Override
    public void setContentView(int i) {
        super.setContentView(i);
        // A layout without one of these ids leaves that field null, and the matching switch method
        // then does nothing.
        breakTimeView = (TextView) findViewById(R.id.txtBreakTimer);
        breakLayout = (LinearLayout) findViewById(R.id.lytBreak);
        autoLogoutView = (TextView) findViewById(R.id.urus_auto_logout);
        gpsStateView = (TextView) findViewById(R.id.urus_gps_status);
        serverStateView = (TextView) findViewById(R.id.urus_server_reconnecting);
        taximeterView = (TextView) findViewById(R.id.urus_taximeter_on);
    }

    @Override
    public void updateAllStates() {
        switchServerState();
        switchBreakState();
        switchGpsState();
        // These calls must run before refreshTimers, because they set breakActive and
        // autoLogoutVisible, which refreshTimers reads.
        switchAutoLogoutState();
        super.updateAllStates();
        checkJobWindow();
        refreshTimers();
    }
}
