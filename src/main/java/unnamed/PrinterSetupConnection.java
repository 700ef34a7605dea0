package unnamed;

import android.bluetooth.BluetoothAdapter;

import de.sellanix.TarisMobile2.MobileService;

/**
 * Sets up the serial adapter the taximeter's printer hangs on: once connected it waits the delay,
 * switches the adapter to 19200 baud and waits again, then tells the driver and lets the waiting
 * setup go on (latch). A lost link lets it go on as well.
 */
public final class PrinterSetupConnection extends BluetoothConnection {
    public final AppConfig config;
    public final DelayTimer timer;
    public final MessageQueue dialogManager;
    public final CompatHolder latch;
    public final MobileService service;

    public PrinterSetupConnection(BluetoothAdapter adapter, AppConfig config, DelayTimer timer, MessageQueue dialogManager, CompatHolder latch, MobileService service) {
        super("PrinterSetupConnection", adapter);
        this.config = config;
        this.timer = timer;
        this.dialogManager = dialogManager;
        this.latch = latch;
        this.service = service;
    }

    @Override
    public final void initLayer() {
        try {
            this.timer.await();
            sendCommand("<;76;1920;11>", "setBaudTo19200");
            this.timer.await();
            this.dialogManager.showMessage(null, this.service.getString(R.string.printer_setup_done));
        } catch (InterruptedException e) {
            AppLog.error(this.name, "setupPrinter", e);
        }
        this.latch.tryReleaseSemaphore();
    }

    @Override
    public final void handleMessage(BluetoothMessage message) {
    }

    @Override
    public final void onConnectionLost() {
        this.latch.tryReleaseSemaphore();
    }
}
