/*
 * Lets the user pick a receipt type from a radio panel and passes it to an AreaSelectTask in the
 * background. Once the service is bound, a TypedHolder2 task is run.
 */
package de.sellanix.Taris.DriverLibrary.Activity;

import de.sellanix.Taris.DriverLibrary.R;
import unnamed.AreaSelectTask;
import unnamed.RadioOptionPanel;
import unnamed.StringUtils;
import unnamed.TypedHolder2;

public class SelectReceiptTypeActivity extends RadioOptionPanel {
    public static final int NO_REQUEST_CODE = 0;

    public SelectReceiptTypeActivity() {
        super(R.string.Menu_Title_Receipt, 0);
    }

    @Override
    public final void applySelection(Object selection) {
        int receiptType = (Integer) selection;
        // The selection must be an Integer, since it is unboxed directly. A value of -1 closes the
        // screen without starting any task.
        if (receiptType == -1) {
            this.finish();
        } else {
            StringUtils.runInBackground(new AreaSelectTask(receiptType, 7, this), this.logTag, "continueWithSelectedObject");
        }
    }

    @Override
    public final void initState() {
        super.initState();
        this.setContentView(R.layout.activity_select_receipt_type);
    }

    @Override
    public final void onServiceReady() {
        super.onServiceReady();
        StringUtils.runSafely(new TypedHolder2(27, this), this.logTag, "onServiceConnected");
    }
}
