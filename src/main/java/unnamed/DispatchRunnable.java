/*
 * Defers one of two calls on an owner until the runnable runs: mode 0 calls update(false), and
 * every other mode value calls reset().
 */
package unnamed;

public final class DispatchRunnable implements Runnable {
    public final int mode;
    public final OwnerCallback owner;

    public DispatchRunnable(OwnerCallback owner, int mode) {
        this.mode = mode;
        this.owner = owner;
    }

    @Override
    public final void run() {
        OwnerCallback callback = this.owner;
        switch (this.mode) {
            case 0:
                callback.update(false);
                break;
            default:
                callback.reset();
                break;
        }
    }
}
