/*
 * Offers a print button for the taximeter shift that runs the service's prepareReceipt off the UI
 * thread, reading serviceBinder at click time. It works only while the location service reports a
 * logged-in user. Otherwise, and on back, the launcher is opened. Once the service is ready a
 * ShiftPrintTask runs, and service callbacks are ignored.
 */
package de.sellanix.Taris.DriverLibrary.Activity;

import android.os.RemoteException;

import de.sellanix.Taris.DriverLibrary.R;
import unnamed.BaseTitledActivity;
import unnamed.ILocationService;
import unnamed.ShiftPrintTask;
import unnamed.StringUtils;

public class TaximeterShiftPrintActivity extends BaseTitledActivity {
    public static final int NO_REQUEST_CODE = 0;
    public String shiftText;

    public TaximeterShiftPrintActivity() {
        super(R.string.Print_Title);
        this.homeEnabled = false;
    }

    @Override
    public final boolean onServiceRequest(Object service) throws RemoteException {
        if(((ILocationService) service).isLoggedIn()) {
            return true;
        }

        this.startLauncher();
        return false;
    }

    @Override
    public final boolean allowsBackNavigation() {
        this.startLauncher();
        // Back does not return to a previous screen. It always opens the launcher.
        return false;
    }

    @Override
    public final void onServiceCallback(int event) {
    }

    @Override
    public final void initState() {
        super.initState();
        this.setContentView(R.layout.activity_taximeter_shift_print);
        // Prints the shift on the receipt printer (the service's printTaximeterShift).
        this.findViewById(R.id.printButton).setOnClickListener(view -> StringUtils.runInBackground(
                () -> ((ILocationService) this.serviceBinder).prepareReceipt(), this.logTag, "printTaximeterShift"));
    }

    @Override
    public final void onResume() {
        super.onResume();
        this.lifecycleHelper.resume();
    }

    @Override
    public final void onServiceReady() {
        super.onServiceReady();
        StringUtils.runSafely(new ShiftPrintTask(this), this.logTag, "onServiceConnected");
    }
}
