package unnamed;

/**
 * Reports a failed font request to its callback: the request waiting on it is let go without a
 * typeface. reason is the font provider's status.
 */
public class TypefaceTask implements Runnable {
    public final int reason;
    public final int kind;
    public final SoundQueue callback;

    public TypefaceTask(int reason, int kind, SoundQueue callback) {
        this.reason = reason;
        this.kind = kind;
        this.callback = callback;
    }

    @Override
    public void run() {
        callback.release();
    }
}
