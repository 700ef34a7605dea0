/*
 * Wraps SoundQueue's acquire, tryAcquire and release with an owner thread id, so the owning thread
 * returns at once instead of calling the superclass again. Holds are not counted: one release
 * clears the owner and calls super.release(), even after several acquires by the same thread. The
 * SDK 36 branch and the branch for earlier versions take the same steps.
 */
package unnamed;

import android.os.Build;

import java.util.concurrent.TimeUnit;

/**
 * Lets the thread that already holds the lock acquire it again without blocking.
 */
public final class ThreadReentrantLock extends SoundQueue {
    /**
     * 0 means no owner. It is set only after the superclass grants the lock and is cleared before
     * super.release().
     */
    public long ownerThreadId;

    @Override // unnamed.SoundQueue
    public final void acquire() {
        long threadId;
        long legacyThreadId;
        if (Build.VERSION.SDK_INT >= 36) {
            threadId = Thread.currentThread().getId();
            if (this.ownerThreadId != threadId) {
                super.acquire();
                this.ownerThreadId = threadId;
                return;
            }
            return;
        }
        legacyThreadId = Thread.currentThread().getId();
        if (this.ownerThreadId != legacyThreadId) {
            super.acquire();
            this.ownerThreadId = legacyThreadId;
        }
    }

    @Override // unnamed.SoundQueue
    public final void release() {
        // Any thread may call this, and it clears the owner whichever thread currently holds the
        // lock.
        this.ownerThreadId = 0L;
        super.release();
    }

    @Override // unnamed.SoundQueue
    public final boolean tryAcquire(long timeout, TimeUnit timeUnit) {
        long threadId;
        long legacyThreadId;
        if (Build.VERSION.SDK_INT >= 36) {
            threadId = Thread.currentThread().getId();
            if (this.ownerThreadId == threadId) {
                return true;
            }
            // If the timeout passes without the lock, false is returned and ownerThreadId is left
            // unchanged.
            if (super.tryAcquire(timeout, timeUnit)) {
                this.ownerThreadId = threadId;
                return true;
            }
            return false;
        }
        legacyThreadId = Thread.currentThread().getId();
        if (this.ownerThreadId == legacyThreadId) {
            return true;
        }
        if (super.tryAcquire(timeout, timeUnit)) {
            this.ownerThreadId = legacyThreadId;
            return true;
        }
        return false;
    }
}
