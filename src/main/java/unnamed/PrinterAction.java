package unnamed;

/**
 * A print job (kind 1): the target writes its text into a StringBuilder. With wait set the text is
 * only built (to be shown, sent or stored); otherwise the printer chosen in the printer list (its name
 * in the settings) is connected, the text printed and the connection closed. printed tells whether the job went
 * through; the print queue is signalled when the job is over (BluetoothPrinter waits on it).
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
        try {
            StringBuilder text = new StringBuilder();
            if (wait) {
                target.apply(text);
                printer.printed = true;
                return;
            }
            String deviceName = printer.resources.getString(R.string.prefkey_printerPort, R.string.pkey_printerPortDefault);
            // connectToDevice answers true when no connection could be made.
            if (printer.connectToDevice(deviceName)) {
                return;
            }
            try {
                String charset = printer.appendCharsetLine(text);
                target.apply(text);
                printer.printText(text.toString(), charset);
                printer.printed = true;
            } finally {
                printer.closeConnection();
            }
        } catch (Exception e) {
            AppLog.error(printer.tag, "printJob", e);
        } finally {
            ((SoundQueue) printer.printQueue.target).release();
        }
    }
}
