package unnamed;

/**
 * A print job (kind 1): connects the printer named in the settings, hands it to the target, then
 * closes the connection. Without a connection the target gets null. wait is the caller's wish to
 * see the result at once (printed).
 */
public final class PrinterAction implements Runnable {
    public final BluetoothPrinter printer;
    public final boolean wait;
    public final LocationTarget target;
    public final int kind;

    public PrinterAction(BluetoothPrinter printer, boolean wait, LocationTarget target, int kind) {
        this.printer = printer;
        this.wait = wait;
        this.target = target;
        this.kind = kind;
    }

    @Override
    public void run() {
        String deviceName = printer.resources.getString(2131886365, 2131886364);
        // connectToDevice answers true when no connection could be made.
        if (printer.connectToDevice(deviceName)) {
            target.apply(null);
            return;
        }
        try {
            target.apply(printer);
        } finally {
            printer.closeConnection();
        }
    }
}
