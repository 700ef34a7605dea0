/*
 * Task that reads a meter's version over a socket link built in createCommandHandler. When a
 * matching version line arrives, the task shows the result dialog through its device handler.
 */
package unnamed;

import java.util.Timer;

import android.content.Context;

public final class VersionReadManager extends TaskBase {
    public final TaxameterDeviceHandler callback;
    /** The text received so far, for a version line that arrives in pieces. */
    public final StringBuilder buffer;
    /** The read's timer; the link stops it when it stops. */
    public final Timer readTimer = new Timer("VersionReadTimer", true);

    public VersionReadManager(final TaxameterDeviceHandler callback, final Context context, final AppConfig appConfig, final StringBuilder builder) {
        super(context, appConfig);
        this.callback = callback;
        this.buffer = builder;
    }

    /**
     * Accepts only a 13-character line that starts with "VERS ": the 5-character prefix plus 8
     * more. On a match, the handler's dialog gets the line, the connected text, the link's device
     * address and the default model value, and the method returns true. Any other line returns
     * false without any effect.
     */
    public static boolean handleVersionLine(final VersionReadManager logonManager, final String s) {
        final AppConfig n = logonManager.config;
        if (s.length() == 13 && s.startsWith("VERS ")) {
            final TaxameterDeviceHandler taximeterHandler = logonManager.callback;
            final Object[] array = new Object[0];
            taximeterHandler.showDialog(false, s, n.resources.getString(R.string.taximeterTest_connected, array), logonManager.connection.getDeviceAddress(), n.resources.getString(R.string.pkey_taximeterHaleModelDefault, new Object[0]));
            return true;
        } else {
            return false;
        }
    }


    @Override
    public final BluetoothLayer createCommandHandler() {
        // Each call builds a new BluetoothSocketHandler for this manager and its device, with mode
        // 1.
        return new BluetoothSocketHandler(this, this.device, 1);
    }

}
