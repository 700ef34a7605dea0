/*
 * Base handler that turns status bytes into toggle callbacks, with edge detection. toggledA and
 * toggledB remember the last state, so each callback fires once per change and not once per
 * message. Both constructors run loadSettings, which reads three input settings and a threshold
 * parsed from the default key. The default sendEndCommand sends status 204 through the service
 * connection, and only when a service exists.
 */
package unnamed;

import android.content.Context;

import de.sellanix.TarisMobile2.MobileService;

public abstract class TaximeterMessageHandler extends ChannelHandler {
    public int timeoutA;
    public int timeoutB;
    public int timeoutC;
    public int threshold;
    public boolean toggledA;
    public boolean toggledB;

    public TaximeterMessageHandler(MobileService service, String name) {
        super(service, name);
        loadSettings();
    }

    // a status byte of '1' counts as active; commands 10 and 30 treat it inverted to 20 and 40
    public final void handleStatusByte(byte[] messageData, int index, int command, int timeout) {
        // A command equal to the threshold is ignored completely, and the status byte is not read.
        if (command == this.threshold) {
            return;
        }
        // index must lie inside messageData. The timeout argument is passed on to the callbacks as
        // their trip id.
        boolean isActive = messageData[index] == '1';

        switch (command) {
            case 10:
            case 20:
                // For 20 an active byte switches A on and an inactive one ends it, while 10 works
                // the other way. For example, command 10 with '0' and toggledA false calls
                // onToggleAOn once; the same message again does nothing.
                if (command == 20) {
                    if (!isActive) {
                        if (this.toggledA) {
                            this.sendEndCommand(timeout);
                            this.toggledA = false;
                        }
                    } else if (!this.toggledA) {
                        this.onToggleAOn(timeout);
                        this.toggledA = true;
                    }
                } else if (isActive) {
                    if (this.toggledA) {
                        this.sendEndCommand(timeout);
                        this.toggledA = false;
                    }
                } else if (!this.toggledA) {
                    this.onToggleAOn(timeout);
                    this.toggledA = true;
                }
                break;
            case 30:
            case 40:
                // For B only the switch-on fires a callback; switching off only clears toggledB.
                // Command 40 treats the byte the opposite way to 30.
                if (command == 40) {
                    if (isActive) {
                        this.toggledB = false;
                    } else if (!this.toggledB) {
                        this.onToggleBOn(timeout);
                        this.toggledB = true;
                    }
                } else if (!isActive) {
                    this.toggledB = false;
                } else if (!this.toggledB) {
                    this.onToggleBOn(timeout);
                    this.toggledB = true;
                }
                break;
        }
    }

    public void loadSettings() {
        this.timeoutA = this.config.getInt(R.string.prefkey_ioInput1, R.string.pkey_ioInputDefault);
        this.timeoutB = this.config.getInt(R.string.prefkey_ioInput2, R.string.pkey_ioInputDefault);
        this.timeoutC = this.config.getInt(R.string.prefkey_ioInput3, R.string.pkey_ioInputDefault);
        // The default value must be numeric text, or parseInt throws NumberFormatException.
        this.threshold = Integer.parseInt(this.context.getString(R.string.pkey_ioInputDefault));
    }

    public void sendEndCommand(int tripId) {
        MobileService mobileService = this.service;
        if (mobileService != null) {
            mobileService.serverConnection.client.sendStatus(204);
        }
    }

    public TaximeterMessageHandler(String name, Context context, AppConfig config) {
        super(name, context, config);
        loadSettings();
    }
}
