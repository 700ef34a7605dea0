package unnamed;

import android.os.RemoteException;

/**
 * A failed call into a remote service (the map): logged, the caller goes on without it.
 */
public final class RemoteCallErrors {
    private RemoteCallErrors() {
    }

    public static void handle(RemoteException e) {
        AppLog.error("RemoteCall", "transact", e);
    }
}
