// Stand-in for the service side of the Quaribex Bluetooth taximeter driver (the project lacks
// it; gr.quaribex only decodes what the taximeter sends, nothing shows what is sent to it): what
// the service reaches through TaximeterController.manager when bluetoothMode is set. state stays 0
// (not connected) until a driver connects, so the service sends no trip properties; a send that is
// asked for anyway is logged and its progress dismissed. ProtocolCallback, the Quaribex manager
// TaximeterController creates, builds on it.
package unnamed;

import de.sellanix.TarisMobile2.MobileService;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

public class BluetoothTaximeter extends ConnectionListener {
    public final String tag;
    /** 0 while not connected. */
    public int state;
    /** Polls every 5 s while a trip runs, else every 10 s. */
    public boolean fastPolling;
    public final Runnable fastPollTask;
    public final Runnable slowPollTask;
    public final ScheduledExecutorService pollExecutor = Executors.newSingleThreadScheduledExecutor();

    public BluetoothTaximeter(MobileService service, String tag) {
        super(tag, service, service.settings, 0);
        this.tag = tag;
        this.owner = service;
        this.fastPollTask = new Runnable() {
            @Override
            public void run() {
                poll();
            }
        };
        this.slowPollTask = this.fastPollTask;
    }

    /** Asks the taximeter for its state; nothing to ask while not connected. */
    public void poll() {
    }

    public final void schedule(Runnable task, long delayMillis) {
        this.pollExecutor.schedule(task, delayMillis, TimeUnit.MILLISECONDS);
    }

    public void sendSetTripProperties(JobRecord job) {
        AppLog.logError(this.tag, "sendSetTripProperties", new Exception("Quaribex trip properties not sent: not connected"));
        this.service.apiHelper.hideProgress();
    }

    @Override
    public boolean start() {
        this.statusMessage = this.logTag + ": " + this.context.getString(R.string.taximeter_not_configured);
        return false;
    }

    @Override
    public void release() {
        this.state = 0;
        this.ready = false;
        this.active = false;
        this.pollExecutor.shutdownNow();
    }
}
