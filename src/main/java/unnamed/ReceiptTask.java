package unnamed;

/**
 * The print job of one prepared receipt section (its type is the section index): the section's
 * text is what is printed.
 */
public final class ReceiptTask implements LocationTarget {
    public final BluetoothPrinter printer;
    public final int type;

    public ReceiptTask(BluetoothPrinter printer, int type) {
        this.printer = printer;
        this.type = type;
    }

    @Override
    public void apply(Object value) {
        ((StringBuilder) value).append(printer.sections[type]);
    }
}
