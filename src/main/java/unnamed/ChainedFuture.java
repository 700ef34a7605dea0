package unnamed;

import java.lang.reflect.UndeclaredThrowableException;
import java.util.concurrent.CancellationException;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Future;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

public final class ChainedFuture extends ChainableFuture implements Runnable {
    public FutureTransformer transformer;
    public ObservableFuture inputFuture;
    public volatile ObservableFuture pendingFuture;
    public final LinkedBlockingQueue resultQueue = new LinkedBlockingQueue<>(1);
    public final CountDownLatch doneLatch = new CountDownLatch(1);

    public ChainedFuture(FutureTransformer d, ObservableFuture j) {
        this.transformer = d;
        j.getClass(); // NPE
        this.inputFuture = j;
    }

    @Override
    public final boolean cancel(boolean b) {
        if (!delegate.cancel(b))
            return false;
        boolean interrupted = false;
        while (true) {
            try {
                resultQueue.put(b);
                if (interrupted)
                    Thread.currentThread().interrupt();
                break;
            } catch (InterruptedException e) {
                interrupted = true;
            } catch (Throwable th) {
                if (interrupted)
                    Thread.currentThread().interrupt();
                throw th;
            }
        }
        Future f = inputFuture;
        if (f != null)
            f.cancel(b);
        Future f2 = pendingFuture;
        if (f2 != null)
            f2.cancel(b);
        return true;
    }

    @Override
    public final Object get(long timeout, TimeUnit timeUnit)
            throws InterruptedException, ExecutionException, TimeoutException {
        long remaining = timeout;
        if (!delegate.isDone()) {
            TimeUnit nanos = TimeUnit.NANOSECONDS;
            if (timeUnit != nanos) {
                remaining = nanos.convert(remaining, timeUnit);
                timeUnit = nanos;
            }
            Future f = inputFuture;
            if (f != null) {
                long t = System.nanoTime();
                f.get(remaining, timeUnit);
                remaining -= Math.max(0L, System.nanoTime() - t);
            }
            long start = System.nanoTime();
            if (!doneLatch.await(remaining, timeUnit))
                throw new TimeoutException();
            remaining -= Math.max(0L, System.nanoTime() - start);
            Future f2 = pendingFuture;
            if (f2 != null)
                f2.get(remaining, timeUnit);
        }
        return delegate.get(remaining, timeUnit);
    }

    @Override
    public final Object get() throws InterruptedException, ExecutionException {
        if (!delegate.isDone()) {
            Future f = inputFuture;
            if (f != null)
                f.get();
            doneLatch.await();
            Future f2 = pendingFuture;
            if (f2 != null)
                f2.get();
        }
        return delegate.get();
    }

    @Override
    public final void run() {
        try {
            Object obj;
            try {
                obj = CommonUtils.getDone(inputFuture);
            } catch (CancellationException e) {
                cancel(false);
                return;
            } catch (ExecutionException e) {
                Throwable cause = e.getCause();
                FutureCompleter c = completer;
                if (c != null)
                    c.setException(cause);
                return;
            }
            ObservableFuture fApply = transformer.apply(obj);
            pendingFuture = fApply;
            if (delegate.isCancelled()) {
                fApply.cancel((Boolean) takeUninterruptibly(resultQueue));
                pendingFuture = null;
                return;
            }
            fApply.addListener(
                    new DelegatingRunnable(this, fApply, false, 10),
                    AppUtils.directExecutor());
        } catch (UndeclaredThrowableException e) {
            Throwable cause = e.getCause();
            FutureCompleter c = completer;
            if (c != null)
                c.setException(cause);
        } catch (Exception e) {
            FutureCompleter c = completer;
            if (c != null)
                c.setException(e);
        } catch (Error e) {
            FutureCompleter c = completer;
            if (c != null)
                c.setException(e);
        } finally {
            transformer = null;
            inputFuture = null;
            doneLatch.countDown();
        }
    }

    public static Object takeUninterruptibly(LinkedBlockingQueue queue) {
        boolean interrupted = false;
        while (true) {
            try {
                Object obj = queue.take();
                if (interrupted)
                    Thread.currentThread().interrupt();
                return obj;
            } catch (InterruptedException e) {
                interrupted = true;
            } catch (Throwable th) {
                if (interrupted)
                    Thread.currentThread().interrupt();
                throw th;
            }
        }
    }
}
