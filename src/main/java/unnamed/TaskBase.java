package unnamed;

import android.content.Context;

import de.sellanix.TarisMobile2.MobileService;

/**
 * The Hale taximeters of the 2015 protocol (SUE) over classic Bluetooth: the link is a
 * BluetoothSocketHandler, and a timer (TimerTask2 kind 4) keeps haleState at 2 while the taximeter
 * answers. The protocol's frames are not read here: they are logged.
 */
public class TaskBase extends ChannelHandler {
    public int haleState;

    public TaskBase(MobileService service, String tag) {
        super(service, tag);
    }

    public TaskBase(Context context, AppConfig config) {
        super("HaleSueBluetoothTaxameterManager", context, config);
    }

    /** Sets the manager to its first state before it is started. */
    public final void prepare() {
        this.haleState = 1;
    }

    /** Whether the taximeter's link is up. */
    public static boolean isHaleActive(TaskBase manager) {
        return manager.ready;
    }

    /** The link to the taximeter. */
    public BluetoothLayer createCommandHandler() {
        return new BluetoothSocketHandler(this, this.device, 0);
    }

    @Override
    public final BluetoothLayer createStateMachine() {
        return createCommandHandler();
    }

    /** The link is up (resumePolling): the taximeter is ready. */
    @Override
    public final void resumePolling() {
        showInitialMessage();
    }

    /** The link is down (pausePolling). */
    @Override
    public final void pausePolling() {
        onUpdate();
    }

    public void showInitialMessage() {
        this.ready = true;
    }

    public void onUpdate() {
        this.ready = false;
    }

    /** A finished trip the taximeter reported; the SUE frames that carry it are not read here. */
    public void onResponse(TaximeterMessage message) {
    }

    /** The taximeter reports a trip started; like onResponse, not reached while the frames are not read. */
    public void onTestStart() {
    }

    @Override
    public void onDataReceived(BluetoothMessage message) {
        AppLog.report(this.logTag, "messageRead", new Exception("SUE frame not read"), new String(message.data), false);
    }
}
