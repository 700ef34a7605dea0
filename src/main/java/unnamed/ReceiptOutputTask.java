package unnamed;

import android.os.Bundle;
import android.os.RemoteException;

import java.util.ArrayList;

import de.sellanix.Taris.DriverLibrary.Activity.SelectReceiptEmailActivity;
import de.sellanix.Taris.DriverLibrary.Activity.SelectReceiptOutputActivity;

/**
 * The receipt-output screen's steps around sending the receipt by mail to a known customer: kind 1
 * marks the screen as waiting for the customer's contact, which is asked next; kind 2 closes it when
 * the contact could not be asked (no service); kind 0, when the contact has arrived (event 55),
 * offers its mail addresses on the address choice ("communications").
 */
public final class ReceiptOutputTask implements RemoteTask {
    public final SelectReceiptOutputActivity activity;
    public final int kind;

    public ReceiptOutputTask(SelectReceiptOutputActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public final void execute() throws RemoteException {
        if (this.kind == 1) {
            this.activity.busy = true;
        } else if (this.kind == 2) {
            if (this.activity.serviceBinder == null) {
                this.activity.finish();
            }
        } else if (this.activity.busy) {
            this.activity.busy = false;
            ArrayList<String> mails = new ArrayList<>();
            for (String entry : new ContactDetails(ActionDispatcher2.query(this.activity, 55)).contacts) {
                if (entry.contains("@")) {
                    mails.add(entry);
                }
            }
            Bundle extras = new Bundle();
            extras.putStringArrayList("communications", mails);
            this.activity.startNext(SelectReceiptEmailActivity.class, extras);
        }
    }
}
