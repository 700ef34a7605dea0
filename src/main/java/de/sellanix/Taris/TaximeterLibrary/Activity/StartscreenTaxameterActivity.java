/*
 * A start screen that works with the location service. When the service is ready, it checks
 * pending windows and connects the taximeter if the stored currency setting equals the currency_2
 * text. Service callback 24 opens the main screen when the taximeter is ready. Callback 25 shows a
 * toast when the taximeter is running. All other callbacks go to the base class.
 */
package de.sellanix.Taris.TaximeterLibrary.Activity;

import android.os.RemoteException;

import de.sellanix.Taris.TaximeterLibrary.R;

import unnamed.AppUtils;
import unnamed.ILocationService;
import unnamed.AppLog;
import unnamed.ServiceCallbackActivity;
import unnamed.SettingsMenu;

public class StartscreenTaxameterActivity extends ServiceCallbackActivity {

    @Override
    public final void onServiceReady(ILocationService binder) throws RemoteException {
        binder.checkPendingWindows();
        // Only an exact match with the currency_2 string starts the taximeter connection.
        String namwes = taxiContext.getString(R.string.currency, R.string.bt_currency_1);
        if (namwes.equals(getString(R.string.currency_2))) {
            binder.connectTaximeter();
        }
    }

    @Override
    public final void initState() {
        super.initState();
        setContentView(R.layout.activity_startscreen);
        // The settings button opens the driver SettingsActivity.
        new SettingsMenu(this, findViewById(R.id.settingsButton), de.sellanix.Taris.DriverLibrary.Activity.SettingsActivity.class);
    }

    @Override
    public final void onServiceCallback(int action) {
        String s = logTag;
        // Errors in the two service checks are logged under separate labels, "(1)" for action 24
        // and "(2)" for action 25, and the screen stays unchanged.
        if (action != 24) {
            if (action == 25) {
                try {
                    if (serviceBinder != null && ((ILocationService) serviceBinder).isTaximeterRunning()) {
                        AppUtils.showToast(R.string.ttl_trip_calculator_required);
                    }
                } catch (Exception e) {
                    AppLog.error(s, "onServiceCallback (2)", e);
                }
            } else {
                super.onServiceCallback(action);
            }
        } else {
            try {
                if (serviceBinder != null && ((ILocationService) serviceBinder).isTaximeterReady()) {
                    openMainScreen();
                }
            } catch (Exception e) {
                AppLog.error(s, "onServiceCallback (1)", e);
            }
        }
    }
}
