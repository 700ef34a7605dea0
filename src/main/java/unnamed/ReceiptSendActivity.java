package unnamed;

import de.sellanix.Taris.DriverLibrary.Activity.SelectReceiptOutputActivity;

/**
 * Base of the screens that send the job's digital receipt (e-mail, WhatsApp, QR code). The dialog
 * shows the progress while the request of sendReceipt runs; its callbacks report through
 * setState. Leaving goes back to the choice of receipt output.
 */
public abstract class ReceiptSendActivity extends BaseDialogActivity {
    /** The job's digital receipt id, which the receipt server knows the receipt by. */
    public String receiptKey;

    public ReceiptSendActivity(int titleResId, int layoutResId) {
        super(titleResId, layoutResId);
    }

    public abstract void sendReceipt();

    @Override
    public void onPrepare() throws android.os.RemoteException {
        this.receiptKey = this.currentStep.digitalReceiptGuid;
    }

    @Override
    public void onViewsReady() {
        sendReceipt();
    }

    @Override
    public Class getActivityClass() {
        return SelectReceiptOutputActivity.class;
    }

    /** Forgets the receipt key and the shown code. */
    public final void clearFields() {
        this.receiptKey = null;
        if (this.logoImage != null) {
            this.logoImage.setImageDrawable(null);
        }
    }
}
