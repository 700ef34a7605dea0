package unnamed;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import java.util.concurrent.Semaphore;
import java.util.concurrent.TimeUnit;

/**
 * A guard over a semaphore of at most one permit (free when made with no count), used as lock,
 * busy flag and signal; and, made with a kind and its owner, the small task of that kind that
 * the owner hands to a runner.
 */
public class SoundQueue implements RemoteTask {
    public final Object semaphore;
    public final Object permits;
    public final int kind;
    public final Object owner;

    public SoundQueue() {
        this(1);
    }

    public SoundQueue(int permits) {
        this.semaphore = new Semaphore(permits);
        this.permits = this.semaphore;
        this.kind = -1;
        this.owner = null;
    }

    public SoundQueue(int kind, Object owner) {
        this.semaphore = new Semaphore(0);
        this.permits = this.semaphore;
        this.kind = kind;
        this.owner = owner;
    }

    public void acquire() {
        ((Semaphore) semaphore).acquireUninterruptibly();
    }

    public boolean tryAcquire(long timeout, TimeUnit unit) {
        try {
            return ((Semaphore) semaphore).tryAcquire(timeout, unit);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
            return false;
        }
    }

    /** Frees the permit; a free guard stays at one permit. */
    public void release() {
        Semaphore s = (Semaphore) semaphore;
        synchronized (s) {
            if (s.availablePermits() < 1) {
                s.release();
            }
        }
    }

    public final void lock() {
        acquire();
    }

    public final void unlock() {
        release();
    }

    public final void finish() {
        release();
    }

    public final void stop() {
        release();
    }

    /** A recording that could not start frees the guard it holds. */
    public final void onRecordingFailed() {
        release();
    }

    /** Takes every free permit, so the next acquire waits for a release. */
    public final void reset() {
        ((Semaphore) semaphore).drainPermits();
    }

    public final void clear() {
        reset();
    }

    /** True while the permit is taken. */
    public final boolean isBusy() {
        return ((Semaphore) semaphore).availablePermits() == 0;
    }

    public final boolean isRunning() {
        return isBusy();
    }

    public final boolean isActive() {
        return isBusy();
    }

    /** The task of this kind; each kind is added by the part whose code creates it. */
    @Override
    public void execute() {
        switch (kind) {
            case 19: {
                // The update screen's update is offered by the store that installed the app; an
                // app that no store installed gets no store page.
                final Context activity = (Context) owner;
                final String packageName = activity.getPackageName();
                final String installer = activity.getPackageManager().getInstallerPackageName(packageName);
                if (installer != null) {
                    activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packageName)).setPackage(installer));
                }
                return;
            }
            default:
                throw new IllegalStateException("no task of kind " + kind);
        }
    }
}
