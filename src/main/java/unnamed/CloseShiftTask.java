package unnamed;

/**
 * Closes the shift on a Hale taximeter; the close-shift command is not in the project's code, so
 * nothing is sent and the failure is logged. The caller waits on a latch after each run. kind tells
 * the callers apart: 0 after a trip was hired offline, 1 around an automatic car's job, 2 by hand.
 */
public final class CloseShiftTask implements Runnable {
    public final HaleTaximeterBluetoothManager taximeter;
    public final int kind;

    public CloseShiftTask(HaleTaximeterBluetoothManager taximeter, int kind) {
        this.taximeter = taximeter;
        this.kind = kind;
    }

    @Override
    public void run() {
        // The Hale close-shift command is not in the project's code: nothing is sent.
        AppLog.error("CloseShiftTask", "sendCloseShift",
                new UnsupportedOperationException("the Hale close-shift command is not known"));
    }
}
