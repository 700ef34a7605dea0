package unnamed;

import android.os.IBinder;

/**
 * The taximeter hub's binder side ("de.sellanix.Taris.TaximeterHubLibrary.ITaximeterHub"): its
 * calls are numbered from the first call transaction on.
 */
public abstract class TaximeterHubStub {
    public static final int transactionCode = IBinder.FIRST_CALL_TRANSACTION;
}
