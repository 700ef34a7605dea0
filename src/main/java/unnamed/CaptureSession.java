package unnamed;

import android.os.Handler;

import java.util.ArrayList;
import java.util.List;

/**
 * A capture session of a camera, from opening to closing: the outputs it was opened with, the
 * completer and future of the opening, and who is told when it closes. Guarded by lock.
 */
public class CaptureSession {
    public final Object lock = new Object();
    public Closer closer;
    public SessionRegistry registry;
    public Settings settings = new Settings();
    public Handler handler;
    public Object state;
    public FutureCompleter completer;
    public CameraFuture future;
    public boolean disabled;
    public boolean closed;
    public List outputs = new ArrayList();

    /** Keeps the outputs the session is opened with. */
    public void applyOutputs(List outputs) {
        this.outputs = outputs;
    }

    /** The close has been reported: the session lets go of its outputs. */
    public void finishClose(CaptureSession session) {
        synchronized (lock) {
            closed = true;
            outputs = new ArrayList();
        }
    }

    /** Closes the session and tells its closer. */
    public void finish() {
        logState("Session call close()");
        synchronized (lock) {
            if (closed) {
                return;
            }
        }
        if (closer != null) {
            closer.onCloseSession(this);
        }
    }

    public void logState(String message) {
        LogUtil.debug("SyncCaptureSessionBase", "[" + this + "] " + message);
    }

    /** Told when the session is closing, and when it has closed. */
    public interface Closer {
        void onCloseSession(CaptureSession session);

        void onClosed(CaptureSession session);
    }

    /** Device workarounds: releaseFirst closes the other sessions before one is opened. */
    public static final class Settings {
        public boolean releaseFirst;
    }
}
