/*
 * Shows a finish button and a passenger button whose text comes from the location service. The
 * text is the service's value 4 put into the per_passengers string. It is refreshed when the
 * service becomes ready and with each timer refresh. Nothing changes while einsteigerEnabled is
 * false, and this class never sets that flag itself.
 */
package de.sellanix.Taris.TaximeterLibrary.Activity;

import android.widget.Button;

import de.sellanix.Taris.TaximeterLibrary.R;

import unnamed.ClickListener;
import unnamed.BaseActivity;
import unnamed.CompatHolder;
import unnamed.ILocationService;
import unnamed.AppLog;
import unnamed.StringUtils;

public class EinsteigerActivity extends BaseActivity {

    public boolean einsteigerEnabled;
    public boolean closing;
    public Button actionButton;

    public EinsteigerActivity() {
        super(R.string.title_passengers);
    }

    @Override
    public final void refreshTimers() {
        // The button text is refreshed with the other counters so it reflects the current count.
        super.refreshTimers();
        refreshButtonText();
    }

    @Override
    public final long getResult() {
        return -1L;
    }

    /**
     * Does nothing without einsteigerEnabled or a bound service. If the service call fails, the
     * error is logged and the button keeps its old text.
     */
    public final void refreshButtonText() {
        if (einsteigerEnabled && serviceBinder != null) {
            try {
                actionButton.setText(getString(R.string.per_passengers, ((ILocationService) serviceBinder).getValue(4)));
            } catch (Exception e) {
                AppLog.error(logTag, "refreshEinsteigerButtonText", e);
            }
        }
    }

    @Override
    public final void initState() {
        super.initState();
        setContentView(R.layout.activity_einsteiger);
        actionButton = (Button) findViewById(R.id.btn_passengers);
        findViewById(R.id.btn_finish).setOnClickListener(new ClickListener(11, this));
        StringUtils.post(new CompatHolder(17, this), logTag, "onCreate");
    }

    @Override
    public final void onServiceReady() {
        super.onServiceReady();
        if (einsteigerEnabled) refreshButtonText();
    }
}
