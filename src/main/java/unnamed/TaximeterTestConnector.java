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
        String[] strArray = appConfig.getStringArray(2130903047);
        String gardaria = appConfig.getString(2131886783, 2131886782);
        String model = appConfig.getString(2131886940, 2131886939);
        if (gardaria.equals(strArray[1])) {
            return new SmartBoxTaximeterManager(activity, activity, appConfig);
        }
        if (model.equals(appConfig.resources.getString(2131887055))) {
            String tpdMode = appConfig.getString(2131886924, 2131886923);
            String protocol = appConfig.getString(2131886912, 2131886911);
            if (protocol.equals(appConfig.resources.getString(2131887056))) {
                return new BluetoothTaximeterManager(activity, activity, appConfig);
            }
            // The serial, extended and Gefos protocols have no test manager; the rest speak Hale's.
            if (!protocol.equals(appConfig.resources.getString(2131887059))
                    && !protocol.equals(appConfig.resources.getString(2131887057))
                    && !tpdMode.equals(appConfig.resources.getString(2131887054))) {
                TestActivityHandler handler = new TestActivityHandler(activity, activity, appConfig);
                handler.prepare();
                return handler;
            }
        } else if (model.equals(appConfig.resources.getString(2131887053)) || gardaria.equals(strArray[7])) {
            return new GardariaTaximeterManager(activity, activity, appConfig);
        }
        return null;
    }

    @Override
    public final void run() {
        ConnectionListener manager = createManager(AppContext.app.settings);
        if (manager == null) {
            AppUtils.showToast(2131887050);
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
