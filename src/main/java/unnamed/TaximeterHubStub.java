package unnamed;

import android.os.IBinder;

/**
 * Constants of the TaximeterHub binder: calls are numbered from the first call transaction on.
 */
public final class TaximeterHubStub {
    public static final String DESCRIPTOR = "de.sellanix.Taris.TaximeterHubLibrary.ITaximeterHub";
    public static final int transactionCode = IBinder.FIRST_CALL_TRANSACTION;
}
