package unnamed;

/**
 * A dialog answer that lets the step waiting on the guard (a kind 21 CompatHolder) go on. kind 0
 * is the only kind so far.
 */
public final class GuardTask implements DialogCallback {
    public final CompatHolder guard;
    public final int kind;

    public GuardTask(CompatHolder guard, int kind) {
        this.guard = guard;
        this.kind = kind;
    }

    @Override
    public void invoke() {
        guard.tryReleaseSemaphore();
    }
}
