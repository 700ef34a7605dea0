package unnamed;

import android.os.RemoteException;
import android.widget.TextView;

import de.sellanix.Taris.DriverLibrary.Activity.TaximeterShiftPrintActivity;

/**
 * Reads the shift text the service built for the taximeter shift and shows it on the shift print
 * screen.
 */
public final class ShiftPrintTask implements RemoteTask {
    public final TaximeterShiftPrintActivity activity;

    public ShiftPrintTask(TaximeterShiftPrintActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void execute() throws RemoteException {
        final TaximeterShiftPrintActivity activity = this.activity;
        activity.shiftText = ((ILocationService) activity.serviceBinder).getFullReceiptText();
        activity.runOnUiThread(() -> ((TextView) activity.findViewById(R.id.receiptText)).setText(activity.shiftText));
    }
}
