package unnamed;

/**
 * The print job of a printer reset: sends only the printer's start sequence.
 */
public final class ResetTask implements LocationTarget {
    public final BluetoothPrinter printer;

    public ResetTask(BluetoothPrinter printer) {
        this.printer = printer;
    }

    @Override
    public void apply(Object value) {
        ((StringBuilder) value).append(this.printer.buildHeader());
    }
}
