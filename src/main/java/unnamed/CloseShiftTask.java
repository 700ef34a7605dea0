package unnamed;

/**
 * Closes the shift on a Hale taximeter by sending the close-shift command. The caller waits on a
 * latch after each run and runs it again when no answer came. kind tells the callers apart: 0
 * after a trip was hired offline, 1 around an automatic car's job, 2 a shift closed by hand.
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
        taximeter.sendDelayed("{\"cmd\":\"shift\",\"arg\":\"close\"}", "sendCloseShift", new byte[]{5, 10});
    }
}
