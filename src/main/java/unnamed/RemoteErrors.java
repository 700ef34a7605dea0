package unnamed;

import android.os.RemoteException;

/**
 * Failures of calls into another process' service.
 */
public final class RemoteErrors {
    private RemoteErrors() {
    }

    /** Rethrows the failure unchecked. */
    public static void raise(RemoteException e) {
        throw new IllegalStateException(e);
    }

    public static void report(RemoteException e) {
        Report.report("remote call failed", e);
    }
}
