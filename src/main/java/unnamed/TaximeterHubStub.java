package unnamed;

import android.os.IBinder;

/**
 * The hub's side of ITaximeterHub lives in the taximeter hub app; here only its first transaction
 * code is kept, the one TaximeterHubProxy.connect sends.
 */
public final class TaximeterHubStub {
    public static final int transactionCode = IBinder.FIRST_CALL_TRANSACTION;

    private TaximeterHubStub() {
    }
}
