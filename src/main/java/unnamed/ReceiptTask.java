package unnamed;

import java.io.IOException;

/**
 * Prints one prepared receipt section (its type is the section index) once the printer is
 * connected; a printer that could not be connected (null) prints nothing.
 */
public final class ReceiptTask implements LocationTarget {
    public final BluetoothPrinter printer;
    public final int type;

    public ReceiptTask(BluetoothPrinter printer, int type) {
        this.printer = printer;
        this.type = type;
    }

    @Override
    public void apply(Object connectedPrinter) {
        if (connectedPrinter == null) {
            return;
        }
        try {
            printer.writeString(printer.sections[type], null);
            printer.printed = true;
        } catch (IOException e) {
            Log3.error(printer.tag, "printReceipt", e);
        }
    }
}
