package unnamed;

/**
 * Cancelling a progress lets the thread waiting on the latch (a kind 21 CompatHolder) go on.
 */
public final class LatchReleaseCallback implements DialogCallback {
    public final CompatHolder latch;

    public LatchReleaseCallback(CompatHolder latch) {
        this.latch = latch;
    }

    @Override
    public void invoke() {
        latch.tryReleaseSemaphore();
    }
}
