package unnamed;

/**
 * Prints the further copies of the last receipt (its second section) after the first print.
 */
public final class PrintJobTask implements RemoteTask, LocationTarget {
    public final BluetoothPrinter printer;
    public final int copies;

    public PrintJobTask(BluetoothPrinter printer, int copies) {
        this.printer = printer;
        this.copies = copies;
    }

    @Override
    public void execute() {
        for (int i = 0; i < this.copies; i++) {
            this.printer.runPrintJob(false, this);
            this.printer.printQueue.releaseSemaphore();
        }
    }

    @Override
    public void apply(Object value) {
        ((StringBuilder) value).append(this.printer.sections[1]);
    }
}
