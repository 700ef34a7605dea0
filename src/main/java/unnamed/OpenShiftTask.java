package unnamed;

/**
 * Opens the shift on a Hale taximeter. The open-shift command of the Hale protocol is not in the
 * project's code, so nothing is sent and the failure is logged; the caller waits on a latch after
 * each run and runs it again when no answer came. kind
 * tells the callers apart: 0 a shift opened by hand, 1 around an automatic car's job, 2 after a
 * trip was hired offline.
 */
public final class OpenShiftTask implements Runnable {
    public final FlatRateTripState state;
    public final HaleTaximeterBluetoothManager taximeter;
    public final int kind;

    public OpenShiftTask(FlatRateTripState state, HaleTaximeterBluetoothManager taximeter, int kind) {
        this.state = state;
        this.taximeter = taximeter;
        this.kind = kind;
    }

    @Override
    public void run() {
        AppLog.error("OpenShiftTask", "sendOpenShift",
                new UnsupportedOperationException("the Hale open-shift command is not known"));
    }
}
