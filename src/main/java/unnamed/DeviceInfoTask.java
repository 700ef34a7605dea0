package unnamed;

import android.os.Build;

/**
 * Fills the Device node of the login package: the login data the server manager handed to the
 * session, the phone's network state and what the terminal is.
 */
public final class DeviceInfoTask implements Runnable {
    public final TaximeterServerSync session;
    public final EventSource device;
    public final int roaming;
    public final String networkName;
    public final AppConfig preferences;

    public DeviceInfoTask(TaximeterServerSync session, EventSource device, int roaming, String networkName, AppConfig preferences) {
        this.session = session;
        this.device = device;
        this.roaming = roaming;
        this.networkName = networkName;
        this.preferences = preferences;
    }

    @Override
    public final void run() {
        TaximeterServerSync session = this.session;
        EventSource device = this.device;
        device.addString("DeviceID", session.service.serverConnection.deviceId);
        device.addString("UserName", session.driverId);
        device.addString("Password", session.driverName);
        device.addString("PIN", session.pin);
        device.addString("PhoneNumber", session.phoneNumber);
        device.addString("NetworkName", this.networkName);
        device.addInt(this.roaming, "DataRoaming");
        device.addString("Manufacturer", Build.MANUFACTURER);
        device.addString("Model", Build.MODEL);
        device.addString("OsVersion", Build.VERSION.RELEASE);
    }
}
