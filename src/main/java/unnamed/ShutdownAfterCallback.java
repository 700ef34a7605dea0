/*
 * Once shut down, the pool still runs tasks already queued but accepts no new ones, and further
 * shutdown calls have no extra effect.
 */
package unnamed;

import java.util.concurrent.ThreadPoolExecutor;

// Forwards each callback and shuts the executor down afterwards.
public final class ShutdownAfterCallback extends TeaCipher {
    public final TeaCipher inner;
    public final ThreadPoolExecutor executor;

    public ShutdownAfterCallback(TeaCipher inner, ThreadPoolExecutor executor) {
        this.inner = inner;
        this.executor = executor;
    }

    @Override
    public final void onFailed(Throwable throwable) {
        ThreadPoolExecutor threadPoolExecutor = this.executor;
        // The finally block shuts the pool down even when the inner callback throws; the exception
        // still reaches the caller.
        try {
            this.inner.onFailed(throwable);
        } finally {
            threadPoolExecutor.shutdown();
        }
    }

    @Override
    public final void onLoaded(TokenRequester gd) {
        ThreadPoolExecutor threadPoolExecutor = this.executor;
        try {
            this.inner.onLoaded(gd);
        } finally {
            threadPoolExecutor.shutdown();
        }
    }
}
