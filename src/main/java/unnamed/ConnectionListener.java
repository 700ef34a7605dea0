package unnamed;

import android.content.Context;

/**
 * The base of the taximeter managers that TaximeterController drives: a manager starts its
 * connection to the device, keeps the device's state in these fields as it reports it, and is
 * released when the connection ends.
 */
public abstract class ConnectionListener {
    public final String logTag;
    public final Context context;
    public final AppConfig config;
    public final int type;
    public Object owner;
    public boolean ready;
    public boolean active;
    public boolean busy;
    public boolean confirmed;
    public boolean confirmable;
    public boolean openShift;
    public boolean tseEnabled;
    public String statusMessage;
    /** The shift counter the device last reported. */
    public long shiftCounter;

    public ConnectionListener(String logTag, Context context, AppConfig config, int type) {
        this.logTag = logTag;
        this.context = context;
        this.config = config;
        this.type = type;
    }

    /** Connects to the device; false (with statusMessage set) when it cannot. */
    public abstract boolean start();

    /** Ends the connection. */
    public abstract void release();

    public final void close() {
        release();
    }

    public boolean isReady() {
        return ready;
    }

    public boolean isActive() {
        return active;
    }

    public boolean isBusy() {
        return busy;
    }

    public boolean isConfirmed() {
        return confirmed;
    }

    public boolean canConfirm() {
        return confirmable;
    }

    public boolean hasOpenShift() {
        return openShift;
    }

    public boolean isTseEnabled() {
        return tseEnabled;
    }

    public String getStatusMessage() {
        return statusMessage;
    }

    /**
     * Signs the driver in at the device: the connection is started; false (with statusMessage
     * set) when it cannot be. Managers whose device needs more override this.
     */
    public boolean signIn() {
        return start();
    }

    /** The device reports a hired trip: the meter is busy. */
    public void onHired() {
        busy = true;
    }

    /** The device reports the trip stopped: the meter is free. */
    public void onStopped() {
        busy = false;
    }

    /**
     * The TSE signature QR code of a job's receipt; null when the device signs nothing (no TSE).
     * Managers of TSE devices override this.
     */
    public String getTseQrCode(long jobDetailId) {
        return null;
    }

    /** Stops listening to the device: the connection ends. */
    public void stopListening() {
        release();
    }
}
