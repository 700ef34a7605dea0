/*
 * Lets the user enter a speed on a numeric pad and hands it to a SpeedometerTask when OK is
 * pressed. The screen requires the location service to be syncing or logged in, otherwise it opens
 * the launcher. Once the service is ready a SoundQueue task runs. Leaving the screen always
 * finishes it.
 */
package de.sellanix.Taris.DriverLibrary.Activity;

import android.os.RemoteException;
import android.text.InputFilter;
import android.widget.TextView;

import de.sellanix.Taris.BaseLibrary.Component.NumPad;
import de.sellanix.Taris.DriverLibrary.R;

import unnamed.BaseTitledActivity;
import unnamed.DecimalInputFilter;
import unnamed.ILocationService;
import unnamed.AppLog;
import unnamed.SoundQueue;
import unnamed.SpeedometerTask;
import unnamed.StringUtils;

public class SpeedometerActivity extends BaseTitledActivity {
    public static final int NO_REQUEST_CODE = 0;
    public TextView speedInput;
    /**
     * Speed taken at the last OK press, for SpeedometerTask to read.
     */
    public double currentSpeed;
    /**
     * Used in place of the input whenever the field is empty.
     */
    public double lastSpeed;
    /** Set by the first OK, so the value is sent once. */
    public boolean updateScheduled;

    public SpeedometerActivity() {
        super(R.string.Speedometer_Title);
        this.homeEnabled = false;
    }

    @Override
    public final void onPause() {
        super.onPause();
        // Only when the screen was not opened from the launcher is the service asked to call back
        // its second-last listener. Errors are logged and the screen still finishes.
        if(!this.launchedFromLauncher) {
            Object service = this.serviceBinder;
            if(service != null) {
                try {
                    ((ILocationService) service).callbackToSecondLastListener();
                }
                catch(Exception e) {
                    AppLog.logError(this.logTag, "onPause", e);
                }
            }
        }

        // finish runs on every pause, so the screen is not kept once left.
        this.finish();
    }

    @Override
    public final boolean onServiceRequest(Object service) throws RemoteException {
        ILocationService locationService = (ILocationService) service;
        // A service that is neither syncing nor logged in sends the user to the launcher and
        // refuses the request.
        if(!locationService.isSyncing() && !locationService.isLoggedIn()) {
            this.startLauncher();
            return false;
        }

        return true;
    }

    @Override
    public final void onServiceCallback(int event) {
        // Event 45 closes the screen and event 6 opens the launcher. Other events are ignored and
        // do not reach the base class.
        if(event == 45) {
            this.finish();
        }
        else if(event == 6) {
            this.startLauncher();
        }
    }

    @Override
    public final void initState() {
        super.initState();
        this.setContentView(R.layout.activity_speedometer);
        this.speedInput = (TextView) this.findViewById(R.id.speedInput);
        this.speedInput.setFilters(new InputFilter[]{new DecimalInputFilter(9, 1)});
        ((NumPad)this.findViewById(R.id.numPad)).setInputTextView(this.speedInput);
        // OK takes the entered speed; an empty field keeps the last value, shown as the hint.
        this.findViewById(R.id.okButton).setOnClickListener(v -> {
            String text = this.speedInput.getText().toString();
            // For example, an empty field with lastSpeed 50.0 gives currentSpeed 50.0. Any other
            // text is parsed with StringUtils.parseDouble.
            this.currentSpeed = StringUtils.isEmpty(text) ? this.lastSpeed : StringUtils.parseDouble(text);
            StringUtils.runSafely(new SpeedometerTask(this, 1), this.logTag, "onClick");
        });
    }

    @Override
    public final void onResume() {
        super.onResume();
        this.lifecycleHelper.resume();
    }

    @Override
    public final void onServiceReady() {
        super.onServiceReady();
        StringUtils.runSafely(new SoundQueue(4, this), this.logTag, "onServiceConnected");
    }
}
