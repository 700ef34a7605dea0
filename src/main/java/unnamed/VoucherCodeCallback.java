/*
 * Sends a voucher retrieval code for the job of a DBVoucherActivity to the bound service, then
 * closes the activity. applyRemote takes scanned text and extracts the code that follows a marker.
 * accept takes a code that was entered directly. Both skip the service call when no binder is
 * bound, but still finish the activity when they get that far.
 */
package unnamed;

import android.os.RemoteException;

import de.sellanix.Taris.DriverLibrary.Activity.DBVoucherActivity;

public final class VoucherCodeCallback implements ResultConsumer2, RemoteFunction {
    public final DBVoucherActivity activity;

    public VoucherCodeCallback(DBVoucherActivity dBVoucherActivity) {
        this.activity = dBVoucherActivity;
    }

    @Override
    public Object applyRemote(Object input) throws RemoteException {
        String text = (String) input;
        // The retrieval code follows the "abrufcode=" marker in the scanned text.
        int indexOf = text.indexOf("abrufcode=");
        DBVoucherActivity dBVoucherActivity = this.activity;
        // Without the marker, the scanned text is reported with the error, the activity stays
        // open, and the method still returns true.
        if (indexOf == -1) {
            AppLog.report(dBVoucherActivity.logTag, "startScan", new Exception("Der Abrufcode fehlt!"), text, true);
        } else {
            // 10 is the length of the marker, so for "x?abrufcode=AB12" the code is "AB12";
            // everything after the marker is kept.
            String substring = text.substring(indexOf + 10);
            Object service = dBVoucherActivity.serviceBinder;
            if (service != null) {
                ((ILocationService) service).requestOrderByDbVoucher(substring, dBVoucherActivity.jobDetailId);
            }
            dBVoucherActivity.finish();
        }
        return true;
    }

    @Override
    public void accept(Object value) {
        DBVoucherActivity dBVoucherActivity = this.activity;
        String code = (String) value;
        // An exception from the service call or from finish is logged rather than propagated, and
        // the activity may stay open.
        try {
            Object service = dBVoucherActivity.serviceBinder;
            if (service != null) {
                ((ILocationService) service).requestOrderByDbVoucher(code, dBVoucherActivity.jobDetailId);
            }
            dBVoucherActivity.finish();
        } catch (Exception e) {
            AppLog.logError("DBVoucerActivity", "EnterRetrievalCodeButton", e);
        }
    }
}
