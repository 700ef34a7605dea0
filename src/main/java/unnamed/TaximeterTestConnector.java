package unnamed;

import de.sellanix.Taris.TaximeterLibrary.Activity.TaximeterTestActivity;

/**
 * Connects the taximeter test screen to the meter the settings name, through the test manager of
 * that meter's protocol, which shows on the screen what the meter reports. The wait dialog shows
 * while the manager starts (cancelling it closes the connection); a meter without a test manager,
 * or one that does not start, is told in a toast.
 */
public final class TaximeterTestConnector implements Runnable {
    public final TaximeterTestActivity activity;

    public TaximeterTestConnector(TaximeterTestActivity activity) {
        this.activity = activity;
    }

    /** The test manager of the configured meter, as the service picks its own; null for a meter without one. */
    public final ConnectionListener createManager(AppConfig appConfig) {
        String[] strArray = appConfig.getStringArray(R.array.taximeter_type_values);
        String gardaria = appConfig.getString(R.string.prefkey_taximeterType, R.string.pkey_taximeterTypeDefault);
        String model = appConfig.getString(R.string.prefkey_taximeterState, R.string.pkey_taximeterStateDefault);
        if (gardaria.equals(strArray[1])) {
            return new SmartBoxTaximeterManager(activity, activity, appConfig);
        }
        if (model.equals(appConfig.resources.getString(R.string.taximeterTest_connected))) {
            String tpdMode = appConfig.getString(R.string.prefkey_taximeterHaleModel, R.string.pkey_taximeterHaleModelDefault);
            String protocol = appConfig.getString(R.string.prefkey_taximeterProtocol, R.string.pkey_taximeterProtocolDefault);
            if (protocol.equals(appConfig.resources.getString(R.string.taximeterTest_detailSearching))) {
                return new BluetoothTaximeterManager(activity, activity, appConfig);
            }
            // The serial, extended and Gefos protocols have no test manager; the rest speak Hale's.
            if (!protocol.equals(appConfig.resources.getString(R.string.taximeterTest_detailDisconnected))
                    && !protocol.equals(appConfig.resources.getString(R.string.taximeterTest_detailConnecting))
                    && !tpdMode.equals(appConfig.resources.getString(R.string.taximeterModel_haleGefos))) {
                TestActivityHandler handler = new TestActivityHandler(activity, activity, appConfig);
                handler.prepare();
                return handler;
            }
        } else if (model.equals(appConfig.resources.getString(R.string.taximeterModel_gardariaBluetooth)) || gardaria.equals(strArray[7])) {
            return new GardariaTaximeterManager(activity, activity, appConfig);
        }
        return null;
    }

    @Override
    public final void run() {
        ConnectionListener manager = createManager(AppContext.app.settings);
        if (manager == null) {
            AppUtils.showToast(R.string.taximeter_not_configured);
            return;
        }
        activity.connection = manager;
        StringUtils.post(new TaximeterTestDialogCallback(activity, 1), activity.logTag, "showWaitDialog");
        if (!manager.start()) {
            AppUtils.showToastText(manager.getStatusMessage());
            manager.release();
            activity.connection = null;
        }
        activity.runOnUiThread(activity.lifecycleHelper::dismissDialog);
    }
}
