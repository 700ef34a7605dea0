/*
 * Runnable that either copies login-screen settings from the service's AppConfig into
 * LoginController fields (kind 0) or marks the controller cancelled (any other kind).
 */
package unnamed;

import de.sellanix.TarisMobile2.R;

public final class ConfigLoader implements Runnable {
    public final int kind;
    public final LoginController owner;

    @Override
    public final void run() {
        switch (this.kind) {
            case 0:
                LoginController loginController = this.owner;
                AppConfig appConfig = loginController.service.settings;
                loginController.vehicleNumber = appConfig.getString(R.string.have_vehicle_number, R.string.have_vehicle_number_default);
                // True when the configured login screen mode equals the configured driver mode
                // value.
                loginController.showLoginHint = appConfig.getString(R.string.login_screen_mode, R.string.login_screen_mode_default).equals(appConfig.getString(R.string.login_screen_mode_driver, R.string.login_screen_mode_driver_default));
                loginController.startTarget = appConfig.getInt(R.string.start_activity, R.string.start_activity_default);
                loginController.resetLocation = appConfig.getBoolean(R.string.reset_current_place_at_login, R.string.pkey_taximeterDefault);
                // Reads resetLocation, so it must follow the line above; the enabled setting is
                // consulted only when resetLocation is true.
                loginController.resetLocationEnabled = loginController.resetLocation && appConfig.getBoolean(R.string.enabled, R.string.pkey_taximeterBluetoothOffDefault);
                // Bluetooth is required whenever resetLocationEnabled is set; otherwise the
                // enable_bluetooth setting decides.
                loginController.bluetoothRequired = loginController.resetLocationEnabled || appConfig.getBoolean(R.string.enable_bluetooth, R.string.pkey_printerCustomInvoiceOnDefault);
                return;
            default:
                this.owner.cancelled = true;
                return;
        }
    }

    public ConfigLoader(LoginController owner, int kind) {
        this.kind = kind;
        this.owner = owner;
    }
}
